/*
 * Runs on its own thread, so the network read, the file write and every loadServerUrl call happen
 * off the main thread, and the dialog is dismissed from this worker thread as well.
 */
package app.coarse;

import android.util.Log;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads url into serversDir as fileName plus ".txt", then passes each line to loadServerUrl.
 * The dialog is dismissed on success and on any exception.
 */
public class FileDownloadThread extends Thread {
    public final CoarseActivity activity;
    public final String fileName;
    public final AlertDialog progressDialog;
    public final String url;

    public FileDownloadThread(CoarseActivity activity, String url, String fileName, AlertDialog progressDialog) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL fileUrl = new URL(this.url);
            Log.d("CoarseActivity", "run: file URL -> " + this.url);
            URLConnection connection = fileUrl.openConnection();
            // A read may stall for at most 5 s and connecting may take at most 10 s. Either
            // timeout throws, and the catch handles it like any other failure.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(10000);
            InputStream inputStream = connection.getInputStream();
            bufferedInputStream = new BufferedInputStream(inputStream, 5120);
            File file = new File(this.activity.serversDir, this.fileName + ".txt");
            // Any earlier file of the same name is replaced, never appended to.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[5120];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                // Chunks of up to 5120 bytes are copied until read returns -1. Only then are the
                // streams closed and the saved file re-read line by line.
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    bufferedInputStream.close();
                    // The lines come from the saved copy, not the network stream, and are decoded
                    // with InputStreamReader's default charset.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                        Log.i("CoarseActivity", "online-->" + line);
                        // Each line goes to the activity in file order. An exception from
                        // loadServerUrl ends the loop through the catch below.
                        this.activity.loadServerUrl(line);
                    }
                    bufferedReader.close();
                    this.progressDialog.dismiss();
                    return;
                }
            }
        } catch (Exception e) {
            Log.d("CoarseActivity", "run: Error in downlaod file" + e.getMessage());
            this.progressDialog.dismiss();
            e.printStackTrace();
        } finally {
            // On success the streams were already closed above; on failure this closes whichever
            // ones were opened.
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (bufferedInputStream != null) bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
