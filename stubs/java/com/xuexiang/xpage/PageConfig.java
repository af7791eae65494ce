// Stand-in for XPage's PageConfig (com.xuexiang:xpage, not served): the page framework's settings
// (the activity that hosts pages opened in a new activity) and the registry of @Page pages by name.
package com.xuexiang.xpage;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.xuexiang.xpage.annotation.Page;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class PageConfig {
    private static final PageConfig INSTANCE = new PageConfig();

    private boolean debug;
    private Class<? extends Activity> containActivityClazz;
    private Application application;
    private final Map<String, Class<?>> pages = new HashMap<>();
    private boolean scanned;

    public static PageConfig getInstance() {
        return INSTANCE;
    }

    public PageConfig debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public PageConfig setContainActivityClazz(Class<? extends Activity> clazz) {
        this.containActivityClazz = clazz;
        return this;
    }

    public Class<? extends Activity> getContainActivityClazz() {
        return containActivityClazz;
    }

    public PageConfig init(Application application) {
        this.application = application;
        return this;
    }

    /** The name a page is known by: its @Page name, else its class's simple name. */
    public static String getPageName(Class<?> clazz) {
        Page page = clazz.getAnnotation(Page.class);
        return page != null && !TextUtils.isEmpty(page.name()) ? page.name() : clazz.getSimpleName();
    }

    /** Records a page so it can later be opened by name. */
    public synchronized void registerPage(Class<?> clazz) {
        pages.put(getPageName(clazz), clazz);
        pages.put(clazz.getName(), clazz);
    }

    /**
     * The page class for a name (an @Page name, a simple class name or a full class name), or null.
     * Pages not yet opened are found by looking once through the app's own classes for @Page.
     */
    public synchronized Class<?> findPage(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Class<?> clazz = pages.get(name);
        if (clazz == null && !scanned) {
            scanned = true;
            scanPages();
            clazz = pages.get(name);
        }
        if (clazz == null) {
            try {
                Class<?> byName = Class.forName(name, false, PageConfig.class.getClassLoader());
                if (byName.isAnnotationPresent(Page.class)) {
                    registerPage(byName);
                    clazz = byName;
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // not a class name
            }
        }
        return clazz;
    }

    private void scanPages() {
        String packageName = application != null ? application.getPackageName() : null;
        if (packageName == null) {
            return;
        }
        String path = packageName.replace('.', '/');
        ClassLoader loader = PageConfig.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    scanDirectory(new File(URLDecoder.decode(url.getFile(), "UTF-8")), packageName, loader);
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                            check(entry.substring(0, entry.length() - 6).replace('/', '.'), loader);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void scanDirectory(File dir, String packageName, ClassLoader loader) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                scanDirectory(file, packageName + "." + name, loader);
            } else if (name.endsWith(".class")) {
                check(packageName + "." + name.substring(0, name.length() - 6), loader);
            }
        }
    }

    private void check(String className, ClassLoader loader) {
        if (className.contains("$")) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(className, false, loader);
            if (clazz.isAnnotationPresent(Page.class)) {
                registerPage(clazz);
            }
        } catch (ClassNotFoundException | LinkageError ignored) {
            // a class that cannot load is no page
        }
    }
}
