/*
 * Reads a fixed system config file of KEY=VALUE lines and turns its SEVEN entry into an integer
 * flag that selects server addresses. readFileByLines builds a map with trimmed, upper-cased keys
 * and values, skipping comment and malformed lines. readConfigFlag looks up the flag in that map
 * and returns 0 when the file or the key is absent.
 */
package com.ralsadex.appstore.utils.urlconfig;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class ConfigFileReader {
    private String SEVEN_KEY = "SEVEN";

    public int readConfigFlag() {
        // A missing or unreadable file yields an empty map, so the flag stays 0.
        HashMap<String, String> configInfo = readFileByLines("/system/etc/seven.config");
        int result = 0;
        String configResult = getMapValue(configInfo, SEVEN_KEY);
        System.out.println(configInfo);
        if (!TextUtils.isEmpty(configResult)) {
            // A value that is not a number throws NumberFormatException out of this method.
            result = Integer.parseInt(configResult);
        }
        System.out.println("config flag：" + result);
        return result;
    }

    private String getMapValue(HashMap<String, String> map, String key) {
        String result = map.get(SEVEN_KEY);
        return result;
    }

    private HashMap<String, String> readFileByLines(String fileName) {
        File file = new File(fileName);
        BufferedReader reader = null;
        HashMap<String, String> keyValueMap = new HashMap<>();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString;
            while ((tempString = reader.readLine()) != null) {
                try {
                    System.out.println(tempString);
                    // "#" starts a comment; only the part before it is parsed
                    int commentPos = tempString.indexOf("#");
                    if (commentPos == -1) {
                        // A line without "=" throws on sArray[1] and is skipped by the catch
                        // below; with several "=", "A=B=C" keeps only A -> B.
                        String[] sArray = tempString.split("=");
                        // "seven = 2" is stored as SEVEN -> 2; a later line with the same key
                        // overwrites it.
                        keyValueMap.put(sArray[0].trim().toUpperCase(Locale.getDefault()), sArray[1].trim().toUpperCase(Locale.getDefault()));
                    } else if (commentPos > 0) {
                        String[] sArray = tempString.substring(0, commentPos).split("=");
                        keyValueMap.put(sArray[0].trim().toUpperCase(Locale.getDefault()), sArray[1].trim().toUpperCase(Locale.getDefault()));
                    }
                } catch (Exception e1) {
                    // Catching per line keeps one bad line from stopping the rest of the read.
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return keyValueMap;
    }
}
