/*
 * Lists the classes directly inside a package by asking the class loader for every class-path root
 * that holds it. Directories are listed and jars are walked entry by entry, and either way only
 * names ending in .class become fully qualified class names, gathered in a set so a class found in
 * two roots counts once.
 */
package com.dranerix.miyi.app;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part of ARouter: on a device ARouter lists the route classes from the APK's dex files;
 * here there are none, so the same list is read from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowRouteClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        // The package becomes a resource path, e.g. "a.b" becomes "a/b".
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowRouteClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // list() gives null when the path can't be read as a directory, which is treated
                // as empty.
                String[] files = new File(url.toURI()).list();
                for (String f : files == null ? new String[0] : files) {
                    add(names, packageName + "." + f);
                }
            } else if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    String e = entries.nextElement().getName();
                    // Only entries straight under the package are kept: for path "a/b",
                    // "a/b/C.class" is kept and "a/b/c/D.class" is skipped.
                    if (e.startsWith(path + "/") && e.indexOf('/', path.length() + 1) < 0) {
                        add(names, e.replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }

    /**
     * Names without .class, such as subdirectories, are dropped; "C.class" becomes "C", and nested
     * classes keep their $ part.
     */
    private static void add(Set<String> names, String file) {
        if (file.endsWith(".class")) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }
}
