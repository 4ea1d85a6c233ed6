/*
 * Loads a properties file, found under the system root directory by a decoded name, into one
 * lazily created shared instance, and answers lookups from that file or from the first output line
 * of a shell command. getInstance builds the instance on first use. getProperty reads only the
 * loaded file. getPropertyOrDefault runs the command first, falls back to the file, and then falls
 * back to the caller's default.
 */
package app.detect;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import app.strings.StringDecoder;

public class BuildProperties {

    /**
     * Null until the first getInstance call creates it; every later call returns that same object.
     */
    public static BuildProperties instance;
    public final Properties properties;

    /**
     * Any failure to open or parse the file is swallowed, leaving properties empty so that every
     * getProperty call returns null.
     */
    public BuildProperties() {
        properties = new Properties();
        InputStream is = null;
        try {
            File file = new File(Environment.getRootDirectory(),
                    StringDecoder.decode(""));
            is = new FileInputStream(file);
            properties.load(is);
        } catch (Exception ignore) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String execShellCommand(String command) {
        String result = null;
        BufferedReader r = null;
        try {
            // The command string is a decoded prefix joined directly to the caller's text; no
            // separator is added here.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode("") + command);
            r = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is kept; null comes back when the process prints nothing
            // or any step throws.
            result = r.readLine();
        } catch (Exception ignored) {
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static BuildProperties getInstance() {
        if (instance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // constructing an instance.
            synchronized (BuildProperties.class) {
                if (instance == null) {
                    instance = new BuildProperties();
                }
            }
        }
        return instance;
    }

    public String getProperty(final String propertyName) {
        return properties.getProperty(propertyName);
    }

    public String getPropertyOrDefault(final String propertyName, final String defaultValue) {
        // A null or empty command result falls back to the file value, and the default is used
        // only when the file also lacks the key.
        String v = execShellCommand(propertyName);
        if (TextUtils.isEmpty(v)) {
            return properties.getProperty(propertyName, defaultValue);
        }
        return v;
    }
}
