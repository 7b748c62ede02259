/*
 * Posts a JSON rating string to a ratings service on a background thread and, back on the main
 * thread, saves the rating id that comes back. doInBackground sends its first argument and returns
 * the raw response body, or an empty string if any exception occurs. onPostExecute parses that
 * body and, when errorCode is 0 and data.ratingId is non-zero, stores the id under prevAppRatingId
 * in the rateAppPrefs preferences.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class RatingSubmitTask extends AsyncTask<String, Void, String> {

	public WeakReference<Context> contextRef;

	public RatingSubmitTask(final Context context) {
		this.contextRef = new WeakReference<>(context);
	}


	@Override
	public String doInBackground(final String... jsonDataStr) {
		// When the ratings.url system property is set, it replaces the built-in address.
		final String RATINGS_SERVICE_URL = System.getProperty("ratings.url", "https://app-ratings.example/appratings/v1/index.php");

		String responseStr = "";

		try {
			final URL url = new URL(RATINGS_SERVICE_URL);
			final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			// Waits at most 5 seconds to connect and 10 seconds per read; a timeout lands in the
			// outer catch and yields an empty response.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(5000);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Content-Type", "application/json");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			urlConnection.connect();

			OutputStream os = urlConnection.getOutputStream();
			// Only the first argument is sent, encoded with the platform default charset.
			byte[] input = jsonDataStr[0].getBytes();
			os.write(input, 0, input.length);

			InputStream responseStream = urlConnection.getInputStream();

			if (responseStream != null) {
				ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int bytesRead;

				while((bytesRead = responseStream.read(buffer, 0, buffer.length)) != -1) {
					byteStream.write(buffer, 0, bytesRead);
				}

				responseStr = byteStream.toString();

				try {
					responseStream.close();
				} catch (Exception ignore) {}
			}

		} catch (Exception e) {
			// An empty response is returned on failure
		}

		return responseStr;
	}

	@Override
	public void onPostExecute(final String response) {
		// Stays 0 unless every parse step succeeds; an empty or non-JSON body makes the JSONObject
		// constructor throw, so nothing is saved.
		int ratingId = 0;

		try {
			JSONObject jsonResponse = new JSONObject(response);
			int errorCode = jsonResponse.getInt("errorCode");

			if (errorCode == 0) {
				JSONObject data = jsonResponse.getJSONObject("data");

				if (data != null) {
					ratingId = data.getInt("ratingId");
				}
			}
		} catch (Exception ignore) {

		}

		if (ratingId != 0) {
			// The context is held weakly, so if it has been collected the id is dropped without
			// being saved.
			Context context = contextRef.get();

			if (context != null) {
				RateAppPrefs prefs = new RateAppPrefs(context);
				SharedPreferences.Editor editor = prefs.context.getSharedPreferences("rateAppPrefs", Context.MODE_PRIVATE).edit();
				editor.putInt("prevAppRatingId", ratingId);
				editor.apply();
			}
		}
	}
}
