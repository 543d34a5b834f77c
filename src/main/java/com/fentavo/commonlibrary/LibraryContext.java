package com.fentavo.commonlibrary;

import android.app.Application;

/**
 * The application, for library code that runs without a context of its own.
 */
public class LibraryContext {

    public static Application application;
}
