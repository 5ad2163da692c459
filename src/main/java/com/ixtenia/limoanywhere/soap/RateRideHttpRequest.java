/*
 * Sends a customer's ride rating as a URL-encoded form POST to the configured rating address, off
 * the main thread. args[0] is the rating, args[1] the comment and args[2] the sender name, so
 * fewer than three arguments throw. The response is ignored, failures are only logged under
 * "RATING", and the result is always null.
 */
package com.ixtenia.limoanywhere.soap;

import android.os.AsyncTask;
import android.util.Log;

import com.ixtenia.limoanywhere.AppConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RateRideHttpRequest extends AsyncTask<String, Integer, String> {
	
	@Override
    protected String doInBackground(String... args) {
		
		String fromName = args[2];
		
        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(AppConfiguration.RATE_RIDE_URL);
        
        try {
            // Add your data
        	List <NameValuePair> nvps = new ArrayList <NameValuePair>();
            nvps.add(new BasicNameValuePair("Subject", "Customer rating"));
            // Example: args "5" and "Great" give "Rating: 5 \n\rComment: Great".
            nvps.add(new BasicNameValuePair("Body", "Rating: " + args[0] + " \n\rComment: " + args[1]));
            nvps.add(new BasicNameValuePair("UserName", "mailsender"));
            nvps.add(new BasicNameValuePair("FromName", fromName));
            nvps.add(new BasicNameValuePair("From", "ratings@mailer.example"));
            nvps.add(new BasicNameValuePair("To", "info@operator.example"));
            nvps.add(new BasicNameValuePair("Password", "YOUR_PASSWORD"));

            httppost.setEntity(new UrlEncodedFormEntity(nvps));

            // Execute HTTP Post Request
            httpclient.execute(httppost);
            

        } catch (ClientProtocolException e) {
            Log.e("RATING", "error", e);
        } catch (IOException e) {
            Log.e("RATING", "error", e);
        }
       

        // Callers get no success or failure signal.
        return null;
	}

}
