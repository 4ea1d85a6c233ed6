/*
 * Runs one external process whose argument vector is six decoded strings and hands its standard
 * output stream to the report's memory store under a decoded key.
 */
package app.crash.collect;

import app.strings.StringDecoder;
import app.crash.sdk.CrashReport2;
import app.crash.sdk.CrashStrategy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 执行命令并收集其输出
 */
public class CommandOutputCollector extends CrashStrategy {

    @Override
    public void collect(final CrashReport2 reporter, Thread thread, Throwable error) {

        List<String> commands = new ArrayList<>();
        commands.add(StringDecoder.decode(""));
        commands.add(StringDecoder.decode(""));
        commands.add(StringDecoder.decode(""));
        commands.add(StringDecoder.decode(""));
        commands.add(StringDecoder.decode(""));
        commands.add(StringDecoder.decode(""));

        try {
            // 执行命令, 把其输出流存入报告
            Process process = Runtime.getRuntime().exec(commands.toArray(new String[commands.size()]));
            InputStream inputStream = process.getInputStream();
            // This method neither waits for the process to exit nor closes the stream.
            reporter.getMemoryStore().putFile(StringDecoder.decode(""), inputStream);
        } catch (Throwable ignore) {

        }
    }
}
