/*
 * Runs on its own thread to decide whether a newer server list exists. It fetches the first line
 * of update_server.txt under the backend URL and parses it and the last stored line as
 * day-month-year dates. It then sets updateAvailable on the shared UpdateStatus to true unless
 * both fall on the same calendar day, and stores the fetched line, so only the first check after
 * the server line changes reports an update. Any failure is logged and leaves the flag as it was.
 * It must be started with start(), because a network read cannot run on the main thread.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jk.click2cut.photocutbackground.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UpdateChecker extends Thread{

    public final UpdateStatus status;
    public final Context context;

    public UpdateChecker(UpdateStatus status, Context context) {

        super();

        this.status = status;
        this.context = context;
    }

    @Override
    public void run() {
        BufferedInputStream bis = null;
        try{
            SharedPreferences prefs = context.getSharedPreferences("update_list",Context.MODE_PRIVATE);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MM yyyy");
            // When nothing is stored yet, a placeholder string is parsed instead, so the first run
            // compares against it.
            String lastUpdateDate = prefs.getString(context.getString(R.string.keyLastUpdated),"00 00 0000");
            Date currDate = formatter.parse(lastUpdateDate);
            URL url = new URL(context.getString(R.string.backend_url) + "json/update_server.txt");
            URLConnection urlConnection = url.openConnection();
            // Reads time out after 5 seconds and connecting after 10, so a slow server ends in the
            // catch block rather than holding the thread.
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(10000);
            InputStream in = urlConnection.getInputStream();
            bis = new BufferedInputStream(in, 1024 * 5);
            // Reads straight from the raw stream. bis is used only to close the connection stream
            // at the end, also after an error.
            BufferedReader br                   = new BufferedReader(new InputStreamReader(in));
            // Only the first line is compared; an empty body makes line null, parse then throws,
            // and the catch logs it.
            String         line                 = br.readLine();
            Log.d(UpdateStatus.TAG, "date r"+line);
            // parse reads from the start of the line and stops after the date, so trailing text on
            // that line does not change the result.
            Date loadedDate = formatter.parse(line);

            if (loadedDate == null || currDate == null) {
                throw new IllegalArgumentException("The date must not be null");
            }
            Calendar loadedCal = Calendar.getInstance();
            loadedCal.setTime(loadedDate);
            Calendar currCal = Calendar.getInstance();
            currCal.setTime(currDate);
            // same calendar day: era, year and day of year all match
            boolean sameDay = loadedCal.get(Calendar.ERA) == currCal.get(Calendar.ERA)
                    && loadedCal.get(Calendar.YEAR) == currCal.get(Calendar.YEAR)
                    && loadedCal.get(Calendar.DAY_OF_YEAR) == currCal.get(Calendar.DAY_OF_YEAR);

            if (sameDay){
                status.updateAvailable = false;
                Log.d(UpdateStatus.TAG, "date E -->"+loadedDate+" "+currDate);
            }else {
                status.updateAvailable = true;
                Log.d(UpdateStatus.TAG, "date NE "+loadedDate+" "+currDate);
            }
            // The raw line is stored rather than a reformatted date, so the next run parses
            // exactly what the server sent.
            prefs.edit().putString(context.getString(R.string.keyLastUpdated),line).apply();

            // The rest of the body is only logged; reading to the end drains the stream before it
            // is closed.
            while(line != null){
                Log.d(UpdateStatus.TAG, "date reader "+line);
                line = br.readLine();
            }

        }catch (Exception e){
            Log.d(UpdateStatus.TAG, "run: Error Catch -> "+e.getMessage());
            e.printStackTrace();
        }finally {
            try {
                if (bis != null) bis.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
