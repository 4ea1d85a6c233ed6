/*
 * Turns response text into a typed result. load checks the text, parses it as JSON, records the
 * error code and message in fields, and hands successful bodies to the subclass's parseResult.
 * Empty text, malformed JSON and non-success codes all surface as ResponseException.
 */
package app.net.request2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountCore;
import app.net.request.listener.Loader;
import app.strings.StringDecoder;

public abstract class JsonResponseParser<T> implements Loader<T> {

  public int errorCode;

  public String message;

  public Context context;

  public JSONObject json;

  public JsonResponseParser(Context context) {
    // Keeps the application context, so a parser held by a request does not keep an Activity
    // alive.
    this.context = context.getApplicationContext();
  }

  /**
   * 具体解析什么自己重写
   */
  public abstract T parseResult(String responseText) throws ResponseException;

  @Override
  public T load(boolean success, String responseText) throws ResponseException {

    if (responseText == null || responseText.isEmpty()) {
      throw new ResponseException(-4115, StringDecoder.decode(""));
    }

    try {
      json = new JSONObject(responseText);

      // A missing code field yields the default -4112, which the check below treats like 0, so
      // responses without a code are still parsed.
      errorCode = json.optInt(StringDecoder.decode(""), -4112);
      message = json.optString(StringDecoder.decode(""));

      if (errorCode == 0 || errorCode == -4112) {
        //do nothing 走下面的解析逻辑
      } else {
        // Before throwing, non-success codes are passed to the login task's tracking hook when one
        // is installed.
        if (AccountCore.getLoginTask() != null) {
          AccountCore.getLoginTask().onTrackEvent(context, errorCode, message);
        }

        throw new ResponseException(errorCode, message);
      }

      // The subclass receives the raw text, not the parsed json field.
      T o = parseResult(responseText);
      return o;

    } catch (JSONException e) {

      //解析失败 自定义错误
      throw new ResponseException(-4115, "");
    }

  }
}
