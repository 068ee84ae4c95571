package me.elrania.baseadlibrary.ad.abstracts.interfaces;

/**
 * Life cycle of an ad instance, following its activity.
 */
public interface AdInstanceListener {
    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();
}
