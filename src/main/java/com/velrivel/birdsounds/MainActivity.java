/*
 * Shows a vertical pager of bird pictures, one page per entry of the parallel imageFiles and
 * birdNames arrays, with a horizontal thumbnail strip kept in step with it. Each page change
 * speaks the bird's name through TextToSpeech, and the bird sound starts when the speech finishes.
 * The toolbar and drawer let the user save or share the current picture or sound, rate the app,
 * open more apps, or share the app. Interstitial ads are shown based on counters. The pending* and
 * selectedMenuItemId fields hold the work that was held back, so the ad listener's onAdClosed can
 * finish it.
 */
package com.velrivel.birdsounds;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Added to currentIndex when an interstitial closes with nothing pending. With the value 0 the
     * pager just reselects the current page, and with 1 it would move one page on.
     */
    public static int pageOffset = 0;
    /**
     * Built once by initAds and shared by every load of the interstitial. It must be set before
     * setupInterstitial runs, which is why onCreate calls initAds first.
     */
    static AdRequest interstitialRequest;
    static AdRequest bannerRequest;
    /**
     * Counts drawer selections; an interstitial is tried only when the count is even.
     */
    int menuSelectCount;
    /**
     * Stored so that onAdClosed can run the selected drawer item after an interstitial has been
     * shown.
     */
    int selectedMenuItemId;
    /**
     * Together with the next three fields, a copy of the last requestSave arguments, replayed by
     * onAdClosed when a share was held back for an ad.
     */
    boolean pendingShare;
    boolean pendingIsPicture;
    String pendingFileName;
    int pendingSoundId;
    private AdView adView;
    TextToSpeech tts;
    public InterstitialAd interstitialAd;
    RecyclerView scaleList;
    VerticalViewPager pager;
    SoundPlayer player;
    /**
     * Tried first by openMoreApps; developerUrl is the fallback when no activity handles this
     * scheme.
     */
    private String marketUrl = "market://search?q=pub:SampleDeveloper";
    private String developerUrl = "http://play.google.com/store/apps/developer?id=SampleDeveloper";
    /**
     * The package name is appended to this prefix to form the app's own store page for rating.
     */
    private String appUrlPrefix = "https://play.google.com/store/apps/details?id=";
    /**
     * Index of the bird on screen. It is set by the pager listener and used to index imageFiles,
     * birdNames and the player's sounds, so it must stay within the 40 entries.
     */
    int currentIndex = 0;
    /**
     * Asset names under images/, index-aligned with birdNames. Both arrays hold 40 entries, so
     * adding, removing or reordering one entry means changing the other too.
     */
    public String imageFiles[] = {"blackbird.jpg", "blackcap.jpg", "buzzard.jpg", "canary.jpg", "carrion_crow.jpg", "chiffchaff.jpg",
            "collared_dove.jpg", "crow.jpg", "cuckoo.jpg", "curlew.jpg", "dove.jpg", "duck.jpg", "godwit.jpg", "goldfinch.jpg", "greenshank.jpg",
            "lapwing.jpg", "mistle_thrush.jpg", "myna.jpg", "owls.jpg", "parrot.jpg", "peacock.jpg", "redshank.jpg", "robin.jpg", "rook.jpg",
            "sandpiper.jpg", "sandwich_tern.jpg", "sea_gull.jpg", "sparrow.jpg", "swallow.jpg", "tawny_owl.jpg", "tern.jpg", "thrush.jpg",
            "turtle_dove.jpg", "warbler.jpg", "whimbrel.jpg", "whinchat.jpg", "whitethroat.jpg", "willow_warbler.jpg", "woodpecker.jpg", "wood_pigeon.jpg"};

    /**
     * Receives an utterance id in onCreate. With that id on each speak call, the engine reports
     * onDone or onError, and those callbacks start the bird sound.
     */
    HashMap<String, String> ttsParams = new HashMap<String, String>();

    public String birdNames[] = new String[]{"Blackbird", "Blackcap", "Buzzard", "Canary", "Carrion Crow", "Chiffchaff", "Collared Dove", "Crow", "Cuckoo", "Curlew",
            "Dove", "Duck", "Godwit", "Goldfinch", "Greenshank", "Lapwing", "Mistle Thrush", "Myna", "Owls", "Parrot", "Peacock", "Redshank", "Robin",
            "Rook", "Sandpiper", "Sandwich Tern", "Sea Gull", "Sparrow", "Swallow", "Tawny Owl", "Tern", "Thrush", "Turtle Dove", "Warbler", "Whimbrel",
            "Whinchat", "Whitethroat", "Willow Warbler", "Woodpecker", "Wood Pigeon"};

    /**
     * When true, closing the interstitial finishes the activity instead of resuming held-back
     * work.
     */
    boolean exitRequested = false;
    boolean defaultOn = true;
    boolean adShown = false;
    /**
     * Incremented on every page selection and compared against adThreshold by showAdIfDue and
     * isAdDue.
     */
    int pageChangeCount = 0;
    int adAttempts = 0;
    int adThreshold = 7;
    /**
     * Counts save and share requests; isActionAdDue treats 2 or more as due.
     */
    int actionCount = 0;
    /**
     * Passed to showSaveShareDialog; any value other than SAVE_ACTION is handled as a share.
     */
    int SAVE_ACTION = 1;
    int SHARE_ACTION = 2;
    /**
     * Set just before an interstitial is shown from the drawer, so onAdClosed runs the menu item
     * instead of moving the pager.
     */
    boolean pendingNavigation = false;
    boolean clickLocked = false;
    /**
     * Set when requestSave holds back a share for an ad; onAdClosed clears it and then runs
     * saveFile.
     */
    boolean pendingAdSave = false;
    /**
     * Must match the authority of a FileProvider declared for this app. Otherwise getUriForFile
     * throws, and shareApp and shareFile end in their catch blocks.
     */
    final String fileProviderAuthority = "com.velrivel.birdsounds.fileprovider";

    /**
     * Builds each page on demand by inflating pager_item, decoding the picture from assets, and
     * setting the matching name. Pages are not cached by the adapter.
     */
    class PagerImageAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public PagerImageAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The page count comes from imageFiles, so birdNames must be at least as long.
            return imageFiles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself, so identity
            // comparison matches them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            ImageView imgView = (ImageView) itemView.findViewById(R.id.imageView);

            InputStream ims = null;

            try {
                // If the asset cannot be opened, the stack trace is printed and ims stays null.
                ims = getAssets().open("images/" + imageFiles[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("ims : " + ims);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            imgView.setImageBitmap(bitmap);
            TextView textView = (TextView) itemView.findViewById(R.id.nameview);
            textView.setText(birdNames[position]);
            // PagerAdapter requires the page to be added to the container before it is returned.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast assumes the root of pager_item is a RelativeLayout; any other root type
            // throws ClassCastException here.
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Turns raw touches on the thumbnail strip into item callbacks. A GestureDetector recognises
     * single taps and long presses, and the adapter position of the child under the finger is
     * reported to the ScaleItemListener.
     */
    class ScaleTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ScaleItemListener listener;

        public ScaleTouchListener(Context context, final RecyclerView recyclerView, final ScaleItemListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // The view under the tap-up point is looked up again because the finger may
                    // have ended over a different child than where it went down.
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());

            // The detector is fed only while a child lies under the touch. True is returned only
            // when it recognises a gesture, so ordinary drags pass through and the strip still
            // scrolls.
            if (childView != null && gestureDetector.onTouchEvent(e)) {
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Ensures dirName exists under path and returns a File inside it, without creating the file.
     * For example, (cacheDir, "appicon.jpg", "images") gives cacheDir/images/appicon.jpg.
     */
    private File getOrCreateFile(File path, String fileName, String dirName) {
        File processingDirectory = new File(path, dirName);
        if (!processingDirectory.exists()) {
            processingDirectory.mkdirs();
        }
        return new File(processingDirectory, fileName);
    }

    /**
     * Returns true at once if WRITE_EXTERNAL_STORAGE is already granted. Otherwise it asks for it
     * and returns false, and the caller's action is resumed by onRequestPermissionsResult under
     * the same requestCode. The codes 1001 to 1004 stand for save picture, save sound, share
     * picture and share sound.
     */
    private boolean requestStoragePermission(int requestCode) {
        boolean result = true;
        List<String> permissionList = new ArrayList<String>();
        int ccheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ccheck != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            result = false;
            ActivityCompat.requestPermissions(this,
                    permissionList.toArray(new String[permissionList.size()]),
                    requestCode);
        }
        return result;
    }

    /**
     * Runs the action for a drawer item. Ids other than the three listed are ignored.
     */
    private void handleNavItem(int selectedMenuItemId) {
        if (selectedMenuItemId == R.id.nav_share) {
            shareApp();
        } else if (selectedMenuItemId == R.id.nav_more_apps) {
            openMoreApps();
        } else if (selectedMenuItemId == R.id.nav_rating) {
            openRatingPage();
        }
    }

    /**
     * Builds the two default ad requests. An exception is swallowed and leaves the fields as they
     * were, null on first use.
     */
    public static void initAds() {
        try {
            interstitialRequest = new AdRequest.Builder()
                    .build();
            bannerRequest = new AdRequest.Builder()
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the interstitial and starts its first load. The listener reloads after every close,
     * so a loaded ad is usually ready for the next show.
     */
    private void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(interstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Only one kind of held-back work is resumed per close, in this order: a drawer
                // item first, then a held-back share, and otherwise the pager is moved.
                if (exitRequested) {
                    finish();
                } else {
                    // Resume whatever was waiting for the ad to close
                    if (pendingNavigation) {
                        handleNavItem(selectedMenuItemId);
                    } else if (pendingAdSave) {
                        // Cleared before saveFile runs, so a failure inside saveFile cannot leave
                        // a stale share pending for the next close.
                        pendingAdSave = false;
                        saveFile(pendingShare, pendingIsPicture, pendingFileName, pendingSoundId, 0);
                    } else {
                        // For example, with currentIndex 5 and pageOffset 0 the pager stays on
                        // page 5; with pageOffset 1 it scrolls to page 6.
                        pager.setCurrentItem(currentIndex + pageOffset, true);
                    }
                    pendingNavigation = false;
                    adAttempts = 0;
                    interstitialAd.loadAd(interstitialRequest);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Reloads only while adAttempts is 0 or 1. Three failures in a row trace as 0
                // (reload, then 1), 1 (reload, then 2), 2 (no reload, then 3). After that no retry
                // happens until onAdClosed resets the counter.
                if (adAttempts < 2) {
                    interstitialAd.loadAd(interstitialRequest);
                }
                adAttempts++;
            }
        });
    }

    private void openRatingPage() {
        // Uses the plain VIEW action string. No fallback is given if nothing can handle the link.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appUrlPrefix + getPackageName())));
    }

    private void openMoreApps() {
        try {
            // ActivityNotFoundException means no app handles the market scheme, so the web page is
            // opened instead.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(developerUrl)));
        }
    }

    private void shareApp() {
        // Looks up the drawable named drawer_menu by name, writes it as a JPEG to
        // cache/images/appicon.jpg, and shares it through the FileProvider with the share subject
        // and text. Any exception ends the share silently.
        Bitmap bitamp = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("drawer_menu", "drawable", getPackageName()));
        File temp = getOrCreateFile(getCacheDir(), "appicon.jpg", "images");
        try {
            OutputStream out = new FileOutputStream(temp);
            bitamp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri imageUri = FileProvider.getUriForFile(getApplicationContext(),
                    fileProviderAuthority, temp);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/jpeg");
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.send_to)));
        } catch (Exception e) {
        }
    }

    /**
     * Clears the cache directory first. It then decodes the picture of currentIndex, not anything
     * derived from fileName, and writes it at JPEG quality 100 to path/images/fileName. When
     * shouldScan is true, MediaStore inserts a copy into the gallery. Returns null if writing
     * fails.
     */
    public File saveImage(File path, String fileName, boolean shouldScan) {
        clearCache();
        InputStream ims = null;
        try {
            ims = getAssets().open("images/" + imageFiles[currentIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitamp = BitmapFactory.decodeStream(ims);
        File jpgFile = getOrCreateFile(path, fileName, "images");
        try {
            jpgFile.createNewFile();
            OutputStream out = new FileOutputStream(jpgFile);
            bitamp.prepareToDraw();
            bitamp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (shouldScan) {
                // MediaStore.Images.Media.insertImage adds its own copy to the media store; the
                // file just written stays where it is.
                MediaStore.Images.Media.insertImage(getContentResolver(), jpgFile.getAbsolutePath(), jpgFile.getName(), jpgFile.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            jpgFile = null;
        }
        return jpgFile;
    }

    /**
     * Copies the raw resource id byte for byte to path/sounds/fileName, after clearing the cache.
     * Returns null on IOException, and shouldScan plays no part here.
     */
    public File saveSound(File path, String fileName, boolean shouldScan, int id) {
        clearCache();
        File mp3File = null;
        try {
            InputStream is = getResources().openRawResource(id);
            // The buffer is sized from available() and filled with a single read, so the whole
            // resource is held in memory at once.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            mp3File = getOrCreateFile(path, fileName, "sounds");
            FileOutputStream fos = new FileOutputStream(mp3File);
            fos.write(buffer);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            mp3File = null;
        }

        return mp3File;
    }

    /**
     * Pictures are shared as a FileProvider content URI, and sounds as a file URI from the public
     * Music folder. FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
     * Failures are only printed.
     */
    public void shareFile(File jpgFile, boolean isPicFile) {
        try {
            Uri fileUri = null;
            if (isPicFile) {
                fileUri = FileProvider.getUriForFile(this
                        , fileProviderAuthority, jpgFile);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.applink));

            if (isPicFile) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setType("image/jpeg");
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpgFile));
                shareIntent.setType("audio/mp3");
            }
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Send"));
        } catch (Exception e) {
            System.out.println("SaveFile error " + e);
            e.printStackTrace();
        }
    }

    /**
     * Entry point for every save and share. It records the arguments for a possible replay and
     * counts the action. Only shares can be held back for an ad. For example, a first share makes
     * actionCount 1 and runs at once. A second share with a loaded ad makes it 2, sets
     * pendingAdSave, and shows the ad, which resets the count. Saves also count, so a save
     * followed by a share can trigger the ad.
     */
    public void requestSave(boolean share, boolean isPicture, String fileName, int soundId) {
        pendingShare = share;
        pendingIsPicture = isPicture;
        pendingFileName = fileName;
        pendingSoundId = soundId;
        incrementActionCount();
        // When sharing and an ad is due, the save continues once the ad is closed
        if (share && isActionAdDue()) {
            pendingAdSave = true;
            showAdIfActionsDue();
        } else {
            saveFile(share, isPicture, fileName, soundId, 0);
        }
    }

    // share: write to a temporary place and share instead of saving for the user
    public void saveFile(boolean share, boolean isPicture, String fileName, int soundId, int index) {
        // Builds a name from fileName, a timestamp and an extension, picks a directory, writes the
        // file through saveImage or saveSound, and then shares it or shows a toast with its path.
        File jpgFile;
        System.out.println("SaveFile 111111111");
        try {
            System.out.println("SaveFile 222222222");
            // For example, fileName "Robin" with isPicture true becomes "Robin" followed by the
            // formatted date and ".jpg", so repeated saves get distinct names.
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmSS");
            String fileName1 = sdf.format(new Date());

            if (isPicture) {
                fileName1 = fileName + fileName1 + ".jpg";
            } else {
                fileName1 = fileName + fileName1 + ".mp3";
            }
            File pictures;
            // Shared pictures go to the app cache, which the FileProvider serves. Shared sounds
            // and saved sounds go to the public Music folder, and saved pictures to the public
            // Pictures folder. Only the save branch creates a missing folder.
            if (share) {
                if (isPicture) {
                    pictures = getCacheDir();
                } else {
                    pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                }
            } else {
                if (isPicture) {
                    pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                } else {
                    pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                }
                if (!pictures.exists()) {
                    pictures.mkdir();
                }
            }
            System.out.println("SaveFile 333333333");

            // !share is passed as shouldScan, so only saved pictures are added to the gallery; a
            // shared picture stays a private temporary file.
            if (isPicture) {
                jpgFile = saveImage(pictures, fileName1, !share);
            } else {
                jpgFile = saveSound(pictures, fileName1, !share, soundId);
            }
            System.out.println("SaveFile 44444444 " + jpgFile);
            System.out.println("SaveFile 44444444 " + jpgFile.exists());
            // If a helper returned null, the calls on jpgFile above throw NullPointerException.
            // The outer catch prints it, and neither a share nor a toast follows.
            if (jpgFile.exists()) {
                if (share) {
                    shareFile(jpgFile, isPicture);
                } else if (isPicture) {
                    Toast.makeText(this, getResources().getString(R.string.file_saved) + "\n" + jpgFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.sound_file_saved) + "\n" + jpgFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        selectedMenuItemId = menuItem.getItemId();
        menuSelectCount++;
        if (menuSelectCount % 2 == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd.isLoaded()) {
                        pendingNavigation = true;
                        interstitialAd.show();

                    } else {
                        handleNavItem(selectedMenuItemId);
                    }
                }
            });
        } else {
            handleNavItem(selectedMenuItemId);
        }
        DrawerLayout mainDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainDrawer.closeDrawer(Gravity.START);
        return true;
    }

    public void showSaveShareDialog(final int action) {
        // A two-button dialog for picture and sound. The action argument decides whether the
        // buttons save or share the current bird.
        final Dialog dialog = new Dialog(this, R.style.TextDialog);
        dialog.setContentView(R.layout.save_layout);
        if (action == SAVE_ACTION) {
            dialog.setTitle(getResources().getString(R.string.title_save));
        } else {
            dialog.setTitle(getResources().getString(R.string.title_share));
        }
        Button btnPicture = (Button) dialog.findViewById(R.id.btnPicture);
        Button btnSound = (Button) dialog.findViewById(R.id.btnSound);
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action == SAVE_ACTION) {
                    // Saving asks for the storage permission only on API 23 and later. Sharing
                    // always goes through requestStoragePermission, which returns true at once
                    // when the permission is already granted.
                    if (needsWritePermission()) {
                        if (requestStoragePermission(1001)) {
                            // -1 is passed as the sound id because the picture path never reads
                            // it. If the permission is still pending, code 1001 makes
                            // onRequestPermissionsResult repeat this call, and the dialog is
                            // dismissed in either case.
                            requestSave(false, true, birdNames[currentIndex], -1);
                        }
                    } else {
                        requestSave(false, true, birdNames[currentIndex], -1);
                    }
                } else {
                    if (requestStoragePermission(1003)) {

                        requestSave(true, true, birdNames[currentIndex], player.getSoundId(currentIndex));
                    }
                }
                dialog.dismiss();
            }
        });

        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (action == SAVE_ACTION) {
                    if (needsWritePermission()) {
                        if (requestStoragePermission(1002)) {
                            // When the permission is not yet granted, this save is started later
                            // by the 1002 branch of onRequestPermissionsResult.
                            requestSave(false, false, birdNames[currentIndex], player.getSoundId(currentIndex));
                        }
                    } else {
                        requestSave(false, false, birdNames[currentIndex], player.getSoundId(currentIndex));
                    }

                } else {
                    // When the permission is not yet granted, this share is started later by the
                    // 1004 branch of onRequestPermissionsResult.
                    if (requestStoragePermission(1004)) {
                        requestSave(true, false, birdNames[currentIndex], player.getSoundId(currentIndex));
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stops the current bird sound and any ongoing speech, then speaks the current name with
     * QUEUE_FLUSH. The progress listener starts the sound when the utterance ends, so the name
     * always comes before the call.
     */
    public void speakBirdName() {
        player.stop();
        if (tts.isSpeaking()) {
            tts.stop();
        }
        // setPitch takes a multiplier of the engine's normal pitch, where 1.0 is normal.
        tts.setPitch(20.0f);
        tts.speak(birdNames[currentIndex], TextToSpeech.QUEUE_FLUSH, ttsParams);
    }

    /**
     * Shows the interstitial once pageChangeCount reaches adThreshold - 1, which is 6 with the
     * default of 7, and resets the count when it does. Returns whether the ad was shown.
     */
    public boolean showAdIfDue() {
        boolean loadAd = false;
        System.out.println("adcounter : " + pageChangeCount + " " + interstitialAd.isLoaded());
        if (pageChangeCount >= adThreshold - 1 && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            pageChangeCount = 0;
            loadAd = true;
        }
        return loadAd;
    }

    public boolean isAdDue() {
        // Needs the full adThreshold, 7 by default, as well as a loaded ad.
        return pageChangeCount >= adThreshold && interstitialAd != null && interstitialAd.isLoaded();
    }

    public void incrementPageCount() {
        // Called once for each page selection from the pager listener.
        pageChangeCount++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onactivityresult 0000000 " + requestCode + " " + resultCode);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer. Otherwise it asks whether to exit, offering
        // Yes (stop the sound and finish), rate the app, or No. Exceptions are swallowed.
        try {
            final DrawerLayout mainDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (mainDrawer.isDrawerOpen(Gravity.START)) {
                mainDrawer.closeDrawer(Gravity.START);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.info_title));
                builder.setMessage("\n" + getResources().getString(R.string.exit_messagge));
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        player.stop();
                        finish();
                    }
                });
                builder.setNeutralButton(getResources().getString(R.string.ratting), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        openRatingPage();
                        arg0.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                builder.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The ad requests must exist before setupInterstitial loads,
        // ttsParams must hold the utterance id before any speak, and setContentView must come
        // before every findViewById.
        super.onCreate(savedInstanceState);
        initAds();
        setupInterstitial();
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
        setContentView(R.layout.activity_main);
        try {
            adView = (AdView) findViewById(R.id.adView);
            // The banner's listener callbacks are all empty. Any failure in setting up the banner
            // is swallowed so the rest of onCreate still runs.
            adView.loadAd(bannerRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                }
            });
        } catch (Exception e) {
        }
        PagerImageAdapter adapter = new PagerImageAdapter(MainActivity.this);
        pager = (VerticalViewPager) findViewById(R.id.pager);
        pager.setSaveFromParentEnabled(true);
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new PageAnimator());
        // The listener is attached after setAdapter and uses scaleList, which is assigned further
        // down. It relies on no page selection firing before that assignment.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Keeps currentIndex, the ad page counter and the thumbnail strip in step with the
                // pager, then speaks the new name. The sound follows through the TTS listener.
                currentIndex = i;
                incrementPageCount();
                scaleList.scrollToPosition(i);
                speakBirdName();
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        scaleList = (RecyclerView) findViewById(R.id.rv_horizontal_scale);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        scaleList.setLayoutManager(layoutManager);
        scaleList.setAdapter(new ScaleAdapter(new ParallaxStyles()));

        scaleList.addOnItemTouchListener(new ScaleTouchListener(getApplicationContext(), scaleList, new ScaleItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("On Click Item interface");
                // Scrolls the strip to the tapped thumbnail, then moves the pager there. If the
                // page changes, onPageSelected updates currentIndex and speaks. The following
                // speakBirdName flushes that speech and speaks the same name again, which also
                // covers a tap on the page already shown.
                scaleList.scrollToPosition(position);
                InputStream ims = null;
                try {
                    ims = getAssets().open("images/" + imageFiles[position]);
                } catch (Exception e) {
                }
                System.out.println("ims : " + ims);
                Bitmap bitmap = BitmapFactory.decodeStream(ims);
                pager.setCurrentItem(position);

                speakBirdName();

            }

            @Override
            public void onItemLongClick(View view, int position) {
                System.out.println("On Long Click Item interface");
            }
        }));

        ImageView playBtn = (ImageView) findViewById(R.id.playBtn);

        // Created after the listeners that use it. They run only on later user or pager events,
        // when it is already set.
        player = new SoundPlayer(MainActivity.this);

        playBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Plays the current bird's sound directly, without speaking the name.
                player.play(currentIndex);
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout mainDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState shows the matching
        // indicator.
        ActionBarDrawerToggle mainDrawerToggle = new ActionBarDrawerToggle(this, mainDrawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mainDrawer.setDrawerListener(mainDrawerToggle);
        mainDrawerToggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(MainActivity.this);

        // The engine starts up asynchronously. Any status other than ERROR sets US English and
        // speaks the current bird, so the first page is announced once the engine is ready.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.US);
                    speakBirdName();
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                System.out.println("Onstart");
            }

            @Override
            public void onDone(String s) {
                System.out.println("OnDone");
                // Starts the bird sound once the name has been spoken. onError does the same, so a
                // failed utterance still plays the sound.
                player.play(currentIndex);
            }

            @Override
            public void onError(String s) {
                player.play(currentIndex);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        try {

            try
            {
                if(adView != null)
                {
                    adView.destroy();
                }
                adView = null;
            }
            catch(Exception e)
            {
            }

            if (player != null) {
                player.stop();
            }
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navigation_save) {
            // Save falls through to the superclass result, while share returns true directly.
            showSaveShareDialog(SAVE_ACTION);
        }else if (id == R.id.navigation_share) {
            showSaveShareDialog(SHARE_ACTION);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the banner and stops both the bird sound and any speech, so nothing keeps playing
        // while the activity is in the background.
        try {
            if(adView != null)
            {
                adView.pause();
            }
            if (player != null) {
                player.stop();
            }
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception ew) {
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Repeats the requestSave that the matching dialog button would have made, using
        // currentIndex as it is when the result arrives. A denied or empty result does nothing.
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestSave(false, true, birdNames[currentIndex], -1);
                }
                break;
            }
            case 1002: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestSave(false, false, birdNames[currentIndex], player.getSoundId(currentIndex));
                }
                break;
            }
            case 1003: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestSave(true, true, birdNames[currentIndex], player.getSoundId(currentIndex));
                }
                break;
            }
            case 1004: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestSave(true, false, birdNames[currentIndex], player.getSoundId(currentIndex));
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Resumes the banner paused in onPause; errors are swallowed.
        super.onResume();
        try {
            if(adView != null)
            {
                adView.resume();
            }
        } catch (Exception ew) {
        }
    }

    public void incrementActionCount() {
        // Called by requestSave for every save or share, whether or not an ad follows.
        actionCount++;
    }

    /**
     * Shows the interstitial once actionCount reaches 2 and then resets it. requestSave calls it
     * only after isActionAdDue has returned true, so the show normally happens.
     */
    public boolean showAdIfActionsDue() {
        boolean loadAd = false;
        System.out.println("adcounter : " + pageChangeCount + " " + interstitialAd.isLoaded());
        if (actionCount >= 2 && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            actionCount = 0;
            loadAd = true;
        }
        return loadAd;
    }

    public boolean isActionAdDue() {
        // Used by requestSave to decide whether a share must wait for the ad to close.
        return actionCount >= 2 && interstitialAd != null && interstitialAd.isLoaded();
    }

    protected boolean needsWritePermission() {
        // True on API 23 and later, where storage permission is granted at runtime rather than at
        // install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        } else {
            return false;
        }
    }

    public void clearCache() {
        // Deletes each top-level entry of the cache directory. File.delete does not remove a
        // non-empty directory, so a subfolder such as images stays in place along with its
        // contents.
        File cacheDir = getCacheDir();
        File[] files = cacheDir.listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Callbacks from ScaleTouchListener with the adapter position of the touched thumbnail.
     */
    interface ScaleItemListener {
        void onItemClick(View childView, int position);

        void onItemLongClick(View childView, int position);
    }

    /**
     * Binds one thumbnail per entry of imageFiles. Each bind applies the shared parallax style and
     * decodes the asset again, so nothing is cached between binds.
     */
    private class ScaleAdapter extends RecyclerView.Adapter {
        private ScrollParallaxImageView.ParallaxStyle parallaxStyle;

        ScaleAdapter(ScrollParallaxImageView.ParallaxStyle parallaxStyle1) {
            parallaxStyle = parallaxStyle1;
        }

        @Override
        public int getItemCount() {
            return imageFiles.length;
        }

        public ScaleViewHolder createHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_horizontal,
                    parent, false);
            return new ScaleViewHolder(itemView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Delegates to createHolder. The viewType argument goes in as the position parameter,
            // and createHolder does not use it.
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,final int i) {
            bindHolder((ScaleViewHolder) viewHolder, i);
        }

        public void bindHolder(ScaleViewHolder holder, final int position) {
            // The style is set on every bind because holders are recycled across positions.
            holder.image.setParallaxStyles(parallaxStyle);

            InputStream ims = null;
            try {
                ims = getAssets().open("images/" + imageFiles[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("ims : " + ims);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            holder.image.setImageBitmap(bitmap);
        }

        class ScaleViewHolder extends RecyclerView.ViewHolder {
            ScrollParallaxImageView image;

            ScaleViewHolder(View itemView) {
                super(itemView);
                // The cast requires the img view in item_img_horizontal to be a
                // ScrollParallaxImageView.
                image = (ScrollParallaxImageView) itemView.findViewById(R.id.img);
            }
        }
    }

}
