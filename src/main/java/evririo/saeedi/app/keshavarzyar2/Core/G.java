/*
 * Keeps application-wide static state and runs startup work: storage paths, shared lists,
 * preferences, fonts and the single SQLite database handle. onCreate stores the instance in app,
 * binds the preferences, records the SDK level, forces the English locale and loads the fonts.
 * createAppDirectories makes the database folder. It then calls createOrOpenDatabase, which runs
 * DeleteDbOneInstallApp on the database path, copies the bundled database from assets when no file
 * is there, and opens it once into database. The remaining static helpers copy profile files,
 * delete files or folder trees, and read a text file into a string.
 */
package evririo.saeedi.app.keshavarzyar2.Core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;

import evririo.saeedi.app.keshavarzyar2.Helper.DeleteDbOneInstallApp;
import evririo.saeedi.app.keshavarzyar2.Helper.HelperIO;
import evririo.saeedi.app.keshavarzyar2.Struct.About;
import evririo.saeedi.app.keshavarzyar2.Struct.Client;
import evririo.saeedi.app.keshavarzyar2.Struct.CommendsTime;
import evririo.saeedi.app.keshavarzyar2.Struct.EtelahResaniNumber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * State sits in static fields, so any class reaches it through G without a reference, and values
 * live as long as the process.
 */
public class G extends UBase {

    public static int VERSION;
    public static final String URL = "https://app-service.example/api/";
    public static final String TAG = "FSR";

    public static final long TIME_GET_SMS = 40000l;

    public static final long TIME_GET_JARI = 40000l;
    public static final String PASSWORD_BACUP = "159";
    public static final String PASSWORD_ENCOD = "ENCODING_PASSWORD_PLACEHOLDER";
    public static final String PASSWORD_DEFULT = "1234";
    public static final String PROFILE_DEFULT = "p1";

    public static final int ACTIVITY_CLIENT_LIST = 1;
    public static final int ACTIVITY_PANEL_CLIENT = 2;

    // dir
    public static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Paths nest: BRAND_DIR sits under external storage, APP_DIR under it, and the db, backup and
     * profile folders under APP_DIR, each ending in a slash so file names can be appended.
     */
    public static final String BRAND_DIR = SDCARD + "/FSR";
    public static final String APP_DIR = BRAND_DIR + "/keshavarzyar2";
    public static final String DB_DIR = APP_DIR + "/db/";
    public static final String BACKUP_DIR = APP_DIR + "/backup/";
    public static final String PROFILE_DIR = APP_DIR + "/profile/";

    // time
    public static final int TIME_SPLASH = 3500;

    public static final String FONT_MAIN = "fonts/IRANSansMobile(FaNum).ttf";
    public static final String FONT_BOLD = "fonts/IRANSansMobile_Bold.ttf";
    public static final String DB_NAME_PROFILE = "profile.jpg";
    public static final String DB_NAME = "keshavarzyar2.db";

    public static final String DB_ASSETS = "database/keshavarzyar2.db";

    // Object
    public static Handler HANDLER = new Handler();
    /**
     * Shared lists that start empty; because they are static, their contents persist across
     * activities within the process.
     */
    public static ArrayList<Client> arrayListClient = new ArrayList<>();
    public static ArrayList<About> arrayListAbout = new ArrayList<>();
    public static ArrayList<CommendsTime> arrayListCommendsTime = new ArrayList<>();
    public static ArrayList<CommendsTime> arrayListTimeActive = new ArrayList<>();
    public static ArrayList<EtelahResaniNumber> arrayListEtelahResaniNumber = new ArrayList<>();

    /**
     * Set in onCreate; the static helpers below reach resources through the inherited getContext.
     */
    public  static G app;
    /**
     * Stays null until createOrOpenDatabase runs, directly or through createAppDirectories.
     */
    public static SQLiteDatabase database;


    //share ref
    public static SharedPreferences sharedPreferencesData;
    public static SharedPreferences sharedPreferencesShortCutApp;
    public static SharedPreferences sharedPreferencesDeleteDB;

    // Font
    public static Typeface iranSansBold;
    public static Typeface iranSans;
    public static Typeface iranSansSatndard;
    public void onCreate() {
        super.onCreate();
        app=this;
        // All three fields come from the default preferences, so they share one store and their
        // keys must not clash.
        sharedPreferencesData = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferencesShortCutApp = PreferenceManager.getDefaultSharedPreferences(getContext());
        sharedPreferencesDeleteDB = PreferenceManager.getDefaultSharedPreferences(getContext());
        VERSION = Build.VERSION.SDK_INT;
        // Runs before the fonts are loaded and before any activity starts, so resources load under
        // the English locale.
        changeLanguage();
        fontSet();
    }

    private void fontSet(){
        iranSansBold = Typeface.createFromAsset(G.getContext().getAssets(),FONT_BOLD);
        iranSans = Typeface.createFromAsset(G.getContext().getAssets(),"fonts/IRANSansMobile(FaNum)_Medium.ttf");
        iranSansSatndard = Typeface.createFromAsset(G.getContext().getAssets(),FONT_MAIN);
    }

    public void changeLanguage(){
        // Forces English whatever the device setting: it sets the default Locale and updates the
        // base context's resource configuration.
        String languageToLoad = "en";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public static void createCopyDirectoriesAndCopy(String fileDir, String copyDir){

        // Makes PROFILE_DIR, not the folder of copyDir, before copying with HelperIO.
        File dbDir = new File(PROFILE_DIR);

        if(!dbDir.exists()){
            dbDir.mkdirs();
        }

       HelperIO.copyFileSdCardToSdCard(fileDir, copyDir);
    }

    public void createAppDirectories() {
        // mkdirs also creates missing parents up to BRAND_DIR; the database file can't be created
        // until DB_DIR exists.
        File dbDir = new File(DB_DIR);

        if(!dbDir.exists()){
            dbDir.mkdirs();
        }

        createOrOpenDatabase();
    }

    public void createOrOpenDatabase() {
        // Order matters: DeleteDbOneInstallApp runs on the path first, then the asset copy fills
        // the path if no file is left, and only then is the file opened.
        new DeleteDbOneInstallApp(DB_DIR + DB_NAME);
        copyAssetToSdcard();
        // The null check keeps one open handle; later calls reuse it even if the file on disk has
        // been replaced.
        if(database == null){
            database = SQLiteDatabase.openOrCreateDatabase(DB_DIR + DB_NAME, null);
        }

    }

    /**
     * Deletes a single file or empty folder at fileDir; File.delete fails on a folder that still
     * has entries.
     */
    public void deleteDB2(String fileDir) {
        File dbDir = new File(fileDir);

        if(dbDir.exists()){
           dbDir.delete();
        }

    }
    /**
     * Removes the app cache folder and its contents through deleteDB; failures are printed, not
     * thrown.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDB(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readFileToString()
            throws IOException {
        // Resolves src/TestRead.java against the process working directory.
        File dirs= new File(".");

        //To get the Canonical path for the file
        String path = dirs .getCanonicalPath()   + File. separator +"src" + File. separator +"TestRead.java" ;

        //BufferedReader for reading the input text file

        StringBuilder fileData = new StringBuilder(1000);
        BufferedReader reader = new BufferedReader(new FileReader(path));

        // Reads in 1024-char chunks and appends only numRead chars each time, so a short final
        // read adds no stale chars.
        char[] buf = new char[1024];

        int numRead = 0 ;

        while ((numRead = reader.read(buf)) != -1) {

            String readData = String .valueOf(buf, 0 , numRead);

            fileData.append(readData);

            buf = new char[1024];

        }

        reader.close();


        String returnStr = fileData.toString();

        System. out.println(returnStr);

        return returnStr+"";
    }
    /**
     * Depth-first delete: children go before their folder, and the first child that can't be
     * removed makes it return false at once, leaving the rest in place. A null path, or one that
     * is neither file nor folder, such as a missing path, returns false.
     */
    public static boolean deleteDB(File dir) {
        if (dir!= null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0 ; i < children.length; i++) {
                boolean success = deleteDB( new File(dir, children[i]));

                if (!success)
                    return false ;

            }
            // The folder's children are gone by now, so deleteFull can remove the folder itself.
            return deleteFull(getContext(), dir);

        } else if (dir!= null && dir.isFile()) {
        return deleteFull(getContext(), dir);
    } else {
        return false ;
    }

    }

    public static boolean deleteFull(Context context , File file)
    {
        // Tries three ways in turn, each only while the file still exists: File.delete, delete
        // through the canonical path, and Context.deleteFile by bare name, which looks in the
        // app's private files folder.
        file.delete();
        try
        {
            if ( file.exists() )
            {
                file.getCanonicalFile().delete();
                if ( file.exists() )
                {

                    getContext().getApplicationContext().deleteFile(file.getName());

                }
            }
        }
        catch (IOException e)
        {

            e.printStackTrace();
        }

        // Success is judged by whether the file is gone, not by the return value of any delete
        // call.
        return !file.exists();
    }

    public void copyAssetToSdcard(){
        // Copies the bundled database only when no file exists at the path, so an existing
        // database on storage is kept.
        File file = new File(G.DB_DIR + G.DB_NAME);
        if(!file.exists()){

            try {
                // open stream
                InputStream inputStream = getContext().getAssets().open(DB_ASSETS);

                HelperIO.copyFileAssetsToSdCard(inputStream, G.DB_DIR + DB_NAME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
