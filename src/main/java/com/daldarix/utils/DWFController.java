package com.daldarix.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application object. It holds the one Retrofit that every screen posts through, and sets up
 * the image loader that the lists show pictures with.
 */
public class DWFController extends Application {

    private static DWFController mInstance;
    private Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static synchronized DWFController getInstance() {
        return mInstance;
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(CommonConstants.isLive ? CommonConstants.BASE_URL_LIVE : CommonConstants.BASE_URL_STAGING)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Replies are handled on the main thread, as Retrofit does on a device.
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
