/*
 * The start: runs the app the way its host does, in Robolectric, against the stand-ins. It starts
 * both stand-ins on 127.0.0.1, points the app's settings at them, launches the launcher activity,
 * prints the texts the home screen shows and writes a picture of it to target/home.png. It is not
 * part of the test run: `mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
package com.ixtenia.limoanywhere.standins;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtenia.limoanywhere.AppConfiguration;
import com.ixtenia.limoanywhere.LimoHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BookingServiceStandIn booking = new BookingServiceStandIn(AppConfiguration.API_ID, AppConfiguration.API_KEY).start(0);
		MailerStandIn mailer = new MailerStandIn().start(0);
		AppConfiguration.API_URL = booking.url();
		AppConfiguration.RATE_RIDE_URL = mailer.url();
		System.out.println("Booking service stand-in: " + booking.url() + ", mailer stand-in: " + mailer.url());

		LimoHomeActivity home = Robolectric.buildActivity(LimoHomeActivity.class).setup().get();
		View screen = home.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("Home screen:");
		printTexts(screen);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/home.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/home.png");
		mailer.stop();
		booking.stop();
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
