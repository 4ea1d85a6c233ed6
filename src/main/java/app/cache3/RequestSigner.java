package app.cache3;

import java.net.URLEncoder;

import app.strings.StringDecoder;
import org.apache.commons.lang3.RandomStringUtils;

import kotlin.jvm.internal.Intrinsics;

import app.detect.CryptoUtils;
import app.detect.HashUtils;

/**
 * Api接口的签名验证
 */
public abstract class RequestSigner<T> extends BaseApi<T> {


    public final String buildSignature(double value){
        String tempVal=(value+ "|"+RandomStringUtils.randomAscii(8));
        String val= CryptoUtils.encodeBase64(CryptoUtils.encryptDes(tempVal,HashUtils.empty()));
        String naarVal="";
        try {
            naarVal = URLEncoder.encode(val, StringDecoder.decode(""));
            Intrinsics.checkNotNullExpressionValue(naarVal, StringDecoder.decode(""));

        } catch (Exception e) {
            naarVal = "";
        }
        return naarVal;
    }
}
