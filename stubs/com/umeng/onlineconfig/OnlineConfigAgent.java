/*
 * Replacement for Umeng's online parameters: instead of Umeng's server, updateOnlineConfig loads
 * key=value lines (UTF-8 properties) from the file that the system property onlineconfig.file
 * names. With no property or no file there are no parameters.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class OnlineConfigAgent
{
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    private volatile Properties params = new Properties();

    public static OnlineConfigAgent getInstance()
    {
        return instance;
    }

    public void updateOnlineConfig(Context context)
    {
        Properties loaded = new Properties();
        String fileName = System.getProperty("onlineconfig.file");
        if (fileName != null)
        {
            try (Reader reader = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))
            {
                loaded.load(reader);
            }
            catch (IOException e)
            {
                // no file: no parameters
            }
        }
        params = loaded;
    }

    // "" for a key that is not held
    public String getConfigParams(Context context, String key)
    {
        return params.getProperty(key, "");
    }
}
