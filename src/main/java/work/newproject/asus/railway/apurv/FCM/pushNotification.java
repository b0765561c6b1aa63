/*
 * Receives Firebase Cloud Messaging data messages and turns them into a notification that opens
 * DashBoard when tapped, but only while the saved store login value equals MOBILESTORE. The image,
 * title and message come from a nested data object. An image of "no" gives a plain notification;
 * any other value is downloaded as a URL and shown in a big-picture notification. Parse or lookup
 * failures are logged, and no notification is shown.
 */
package work.newproject.asus.railway.apurv.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;
import work.newproject.asus.railway.apurv.Store.DashBoard;

public class pushNotification extends FirebaseMessagingService {
    MySharedPrefereence mySharedPrefereence;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            Log.e("dataa", "Data Payload: " + remoteMessage.getData().toString());
            System.out.println(remoteMessage.getData().toString());
            try {
                JSONObject json = new JSONObject(remoteMessage.getData().toString());

                // getJSONObject and getString throw when a key is absent, so data, image, title
                // and message must all be present for anything to appear.
                JSONObject jsonObject = json.getJSONObject("data");
                String image = jsonObject.getString("image");
                String title = jsonObject.getString("title");
                String msg = jsonObject.getString("message");
                mySharedPrefereence = new MySharedPrefereence(this);

                // Notifications are only shown to a logged-in store user
                if( mySharedPrefereence.getLoginStore() == MySharedPrefereence.MOBILESTORE) {
                    if (image.equals("no")) {
                        showNotification(title, msg);
                    } else {
                        // The download runs synchronously inside this callback before the
                        // notification is built; if it fails, the bitmap passed on is null.
                        showData(getBitmapFromURL(image), title, msg);
                    }
                }


            } catch (Exception ex) {
                Log.e("exc", "Exception: " + ex.getMessage());
            }
        }
    }

    /**
     * Opens the URL, decodes the whole response into a Bitmap, then closes the stream and the
     * connection. It returns null on an IOException, and BitmapFactory also yields null when the
     * bytes are not an image.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream in = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(in);
            in.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    public void showNotification(String title, String body) {
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Uses request code 0 with FLAG_ONE_SHOT, so the pending intent fires once; both
        // notification types build it the same way.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Mynotification")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.logo)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo));

        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(this);
        // Fixed id 999 means each new plain notification replaces the previous plain one instead
        // of stacking. Image notifications use 101, so one of each kind can be visible at once.
        mNotificationManager.notify(999, builder.build());
    }

    private void showData(Bitmap bitmap, String title, String body) {
        Intent intent = new Intent(this, DashBoard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // Uses the same channel id as the plain builder. BigPictureStyle shows the downloaded
        // image when the notification is expanded, and the same bitmap also serves as the large
        // icon.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Mynotification")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(contentIntent)
                .setLargeIcon(bitmap)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(bitmap));

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(101, notificationBuilder.build());
    }
}
