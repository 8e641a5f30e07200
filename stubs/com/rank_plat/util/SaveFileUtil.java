/*
 * Stand-in for the ranking client library (its server is not rebuilt here): keeps the client's
 * text in a private file of the app.
 */
package com.rank_plat.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SaveFileUtil implements SaveDataUtil {
    private final Context context;
    private final String fileName;

    public SaveFileUtil(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public String load() {
        try (FileInputStream in = context.openFileInput(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void save(String data) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
