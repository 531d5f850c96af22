/*
 * Fetches a JSON array through Volley and publishes it to liveData observers; a failed request is
 * only logged, and liveData stays unset.
 */
package com.jk.click2cut.photocutbackground.Activities;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;

/** Loads a list from the backend (the editor's backgrounds) once and keeps it in liveData. */
public class ServerDataViewModel extends AndroidViewModel
{
    public final MutableLiveData<JSONArray> liveData = new MutableLiveData<>();
    public boolean requested;

    public ServerDataViewModel(@NonNull Application application)
    {
        super(application);
    }

    public void initData(String url)
    {
        // requested is set before any reply arrives, so later calls send no second request for the
        // view model's lifetime, even after a failure.
        if (requested)
        {
            return;
        }
        requested = true;
        Volley.newRequestQueue(getApplication()).add(new JsonArrayRequest(url, liveData::setValue,
                error -> Log.d("ServerDataViewModel", "list not loaded: " + error)));
    }
}
