/*
 * Hosts the main screen: a drawer, a toolbar with search and sort actions, a bottom navigation
 * bar, a playback bar and a ViewPager of five fragment pages. onCreate wires everything only after
 * super.onCreate returns, using the view holders that createBinding builds. It then binds and
 * starts MediaPlaybackService and connects to the Play Store install referrer service. The
 * fragments array, tabTitles and the pager's current index are shared state: navigation selection,
 * search and the add action each map a page index to the fragment at the same position in the
 * array. The MessageBus listener added in onCreate is removed again in onDestroy.
 */
package com.dranenex.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.session.v_2;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.datepicker.f_2;
import com.google.android.material.navigation.NavigationView;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.AlbumFragment;
import com.dranenex.app.fragment.ArtistFragment;
import com.dranenex.app.fragment.SheetFragment;
import com.dranenex.app.fragment.tabs.PageOneFragment;
import com.dranenex.app.fragment.tabs.PageTwoFragment;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;

import androidx.core.app.NotificationManagerCompat;

import app.referrer.InstallReferrerConnection;

import contract.ResultContract;

import app.databinding.DrawerBinding;

import app.dialog.SheetDialog;

import app.eventbus.MessageBus;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import app.listener.InstallReferrerHandler;
import app.listener.MainActivityRunnable;
import app.listener.MainNavigationHandler;
import app.listener.MainPageChangeListener;
import app.listener.PlaybackClickListener;
import app.listener.PlaybackEventListener;
import app.listener.PlaybackTimerTask;

import com.dranenex.app.R;

import app.song.SongMenuHandler;

import service.MainServiceConnection;

import app.ui2.FragmentListAdapter;
import app.ui2.ResetFlagTask;


/**
 * The activity is its own drawer-header click listener, bottom navigation listener and toolbar
 * menu listener, so onClick, onNavigationItemSelected and onMenuItemClick are reached only through
 * the registrations made in onCreate.
 */
public class MainActivity extends BaseActivity<DrawerBinding> implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener, Toolbar.OnMenuItemClickListener {

    public ActivityResultLauncher resultLauncher;
    /**
     * Static, so one reference is shared by every instance of this activity; onResume posts its UI
     * task only when it is non-null.
     */
    public static MediaPlaybackService service;
    public SearchView searchView;
    public FragmentListAdapter pagerAdapter;
    public MenuItem addMenuItem;
    public AppCompatImageView headerImage;

    /**
     * Filled once in onCreate in a fixed order: PageOne, PageTwo, Album, Artist, Sheet.
     * searchCurrentFragment and onMenuItemClick cast entries by position, so reordering the array
     * breaks those casts.
     */
    public BaseFragment[] fragments;
    /**
     * Loaded from R.array.tab_title. A title's index here is used directly as the pager index, so
     * its order must follow the fragments array.
     */
    public String[] tabTitles;
    /**
     * Saved and restored under the key "ServiceState"; while it is true, startPlaybackService
     * neither binds nor starts the service again.
     */
    public boolean serviceState = false;
    /**
     * The one connection object passed to bindService in startPlaybackService for this activity's
     * lifetime.
     */
    public final MainServiceConnection serviceConnection = new MainServiceConnection(this, 2);
    /**
     * One final instance, so the removeListener call in onDestroy gets the same object that
     * onCreate added to MessageBus.
     */
    public final PlaybackEventListener eventListener = new PlaybackEventListener(this, 0);

    /**
     * Holds the client built in onCreate for the referrer setup; its position field holds the
     * connection state that onCreate branches on.
     */
    public SongMenuHandler installReferrerClient;

    /**
     * Routes a query to the page on screen: the pager's current index picks the fragment at the
     * same position, which is cast to its concrete type before searchSong is called. An index
     * outside 0 to 4 does nothing. Example: with the third page showing, the index is 2 and the
     * AlbumFragment at fragments[2] receives the query.
     */
    public static void searchCurrentFragment(MainActivity view, String download) {
        int currentItem = ((ViewPager) view.binding.navHeader.buttonTwo).getCurrentItem();
        StringUtils.isEmpty(download);
        if (currentItem == 0)
            ((PageOneFragment)view.fragments[currentItem]).searchSong(download);
        else if (currentItem == 1)
            ((PageTwoFragment) view.fragments[currentItem]).searchSong(download);
        else if (currentItem == 2)
            ((AlbumFragment) view.fragments[currentItem]).searchSong(download);
        else if (currentItem == 3)
            ((ArtistFragment) view.fragments[currentItem]).searchSong(download);
        else if (currentItem == 4)
            ((SheetFragment) view.fragments[currentItem]).searchSong(download);
    }


    @Override
    public final boolean isSlideBackEnabled() { return false; }

    /**
     * Builds the DrawerBinding by hand. Each required child of the include_main app bar is looked
     * up and null-checked in turn, and missingChildId is updated before each lookup, so the first
     * absent view names itself in the exception. Example: if play_btn is absent, the chain stops
     * at that check and the message names play_btn.
     */
    @Override
    public final z1.a_2 createBinding(LayoutInflater inflater) {
        View rootView = inflater.inflate(com.dranenex.app.R.layout.activity_main, null, false);
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        int missingId = com.dranenex.app.R.id.include_main;
        View appBarView = com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.include_main, rootView);
        missingView: {
            if (appBarView != null) {
                int missingChildId = com.dranenex.app.R.id.album_art;
                ImageView imageView = (ImageView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.album_art, appBarView);
                if (imageView != null) {
                    missingChildId = com.dranenex.app.R.id.bottom_navigation;
                    BottomNavigationView bottomNavigationView = (BottomNavigationView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.bottom_navigation, appBarView);
                    if (bottomNavigationView != null) {
                        missingChildId = com.dranenex.app.R.id.next_btn;
                        LinearLayout toolbarLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.next_btn, appBarView);
                        if (toolbarLayout != null) {
                            missingChildId = com.dranenex.app.R.id.play_btn;
                            LinearLayout adapterLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.play_btn, appBarView);
                            if (adapterLayout != null) {
                                missingChildId = com.dranenex.app.R.id.play_icon;
                                AppCompatImageView compatImageView = (AppCompatImageView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.play_icon,
                                        appBarView);
                                if (compatImageView != null) {
                                    missingChildId = com.dranenex.app.R.id.queue_btn;
                                    LinearLayout emptyTextLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.queue_btn, appBarView);
                                    if (emptyTextLayout != null) {
                                        missingChildId = com.dranenex.app.R.id.singer;
                                        AppCompatTextView firstTextView = (AppCompatTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.singer,
                                                appBarView);
                                        if (firstTextView != null) {
                                            missingChildId = com.dranenex.app.R.id.song;
                                            AppCompatTextView secondTextView = (AppCompatTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.song,
                                                    appBarView);
                                            if (secondTextView != null) {
                                                missingChildId = com.dranenex.app.R.id.to_play;
                                                LinearLayout checkBoxLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.to_play,
                                                        appBarView);
                                                if (checkBoxLayout != null) {
                                                    missingChildId = com.dranenex.app.R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.toolbar,
                                                            appBarView);
                                                    if (toolbar != null) {
                                                        missingChildId = com.dranenex.app.R.id.view_pager;
                                                        ViewPager viewPager = (ViewPager) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.view_pager,
                                                                appBarView);
                                                        if (viewPager != null) {
                                                            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) appBarView;
                                                            // The holder's field names do not match the views
                                                            // they get: toolbar holds next_btn, adapter holds
                                                            // play_btn, emptyText holds queue_btn, checkBox
                                                            // holds to_play, buttonOne holds the Toolbar and
                                                            // buttonTwo the ViewPager. onCreate reads them under
                                                            // these field names.
                                                            SheetDialog navHeader = new SheetDialog();
                                                            navHeader.root = coordinatorLayout;
                                                            navHeader.imageView = imageView;
                                                            navHeader.appBarBottom = bottomNavigationView;
                                                            navHeader.toolbar = toolbarLayout;
                                                            navHeader.adapter = adapterLayout;
                                                            navHeader.compatImageView = compatImageView;
                                                            navHeader.emptyText = emptyTextLayout;
                                                            navHeader.textView = firstTextView;
                                                            navHeader.secondaryTextView = secondTextView;
                                                            navHeader.checkBox = checkBoxLayout;
                                                            navHeader.buttonOne = toolbar;
                                                            navHeader.buttonTwo = viewPager;
                                                            NavigationView navigationView = (NavigationView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.nav_view,
                                                                    rootView);
                                                            if (navigationView != null) {
                                                                return new DrawerBinding(drawerLayout, drawerLayout, navHeader, navigationView);
                                                            }
                                                            // nav_view sits in the root, not in the app bar, so
                                                            // its absence switches missingId and breaks out of
                                                            // the labeled block to the outer throw.
                                                            missingId = com.dranenex.app.R.id.nav_view;
                                                            break missingView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the app bar exists but one of its children does not;
                // getResourceName turns missingChildId into the full resource name for the
                // message.
                String message = "Missing required view with ID: ".concat(appBarView.getResources().getResourceName(missingChildId));
                throw new NullPointerException(message);
            }
        }
        // Reached when include_main itself is absent, in which case missingId still holds its
        // initial value, or when only nav_view is absent.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written so that a recreated activity still knows whether the service was already bound
        // and started.
        outState.putBoolean("ServiceState", serviceState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Android calls onRestoreInstanceState only when there is a saved Bundle, so inState is
        // non-null here.
        serviceState = inState.getBoolean("ServiceState");
    }

    public final void delayedInit() {
        // Posts MainActivityRunnable in mode 0 on the drawer's message queue after 600 ms, so it
        // runs on the main thread.
        binding.innerDrawer.postDelayed(new MainActivityRunnable(this, 0), 600L);
    }

    /**
     * Closes the drawer once the page it opened has had time to appear.
     */
    public final void closeDrawer() {
        // All the delay and work come from delayedInit; each call posts one more task, so two
        // quick calls run it twice.
        delayedInit();
    }

    public final void startPlaybackService() {
        // Binding and starting happen only when notifications are enabled for the app. Otherwise a
        // PlaybackTimerTask is scheduled 1.5 s later on a new Timer thread, not on the main
        // thread.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()){
            if (!serviceState) {
                Intent intent = new Intent(this, MediaPlaybackService.class);
                // BIND_AUTO_CREATE creates the service for the binding, and the explicit start
                // that follows keeps it running apart from the binding. From API 26 the start has
                // to use startForegroundService, and a service started that way must call
                // startForeground soon after or the system stops it.
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (Build.VERSION.SDK_INT >= 26) startForegroundService(intent);
                else startService(intent);
            }
        } else new Timer().schedule(new PlaybackTimerTask(this, 0), 1500);

    }

    public final void checkNavigationItem(MenuItem menuItem) {
        // Looks up the drawer menu item that has the same id as the given item, which may come
        // from another menu such as the bottom bar. If the drawer menu has no such id, nothing is
        // checked.
        MenuItem item = binding.navigationView.getMenu().findItem(menuItem.getItemId());
        if (null != item) {
            item.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the drawer header container is registered with this listener. headerImage is set in
        // onCreate before that registration, so it is non-null by the time a click arrives.
        if (v.getId() == R.id.navigation_header_container) {
            YoYo.with(Techniques.Bounce) // This creates the builder
            .delay(200) // This sets a 200 ms delay
            .playOn(headerImage); // This plays the animation on the header image
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        // -1 marks that no tab title matched.
        int index = -1;
        String menuItemTitle = (String) menuItem.getTitle();
        // Matches by title ignoring case, not by item id, so each bottom navigation title must
        // equal an entry of tabTitles. Example: an item whose title equals tabTitles[2] apart from
        // case gives index 2 and shows page 2.
        for (int i = 0; i < tabTitles.length; i++) {
            if (tabTitles[i].equalsIgnoreCase(menuItemTitle)) {
                index = i;
                break;
            }
        }
        // If index is invalid return, or else load this tab content.
        if (index == -1) {
            // Returning false tells BottomNavigationView not to show the item as selected.
            return false;
        }
        // Set toolbar title.
        Toolbar toolBar = (Toolbar) binding.navHeader.buttonOne;
        toolBar.setTitle(menuItem.getTitle());
        // Show viewPager current tab content.
        ViewPager viewPager = (ViewPager) binding.navHeader.buttonTwo;

        // Show fragment without smooth scroll effect.
        viewPager.setCurrentItem(index, false);
        // Recheck current navigation menu item.
        this.checkNavigationItem(menuItem);
        // Returning true lets the bottom bar mark the tapped item as selected.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // binding is read only after super.onCreate has returned.
        super.onCreate(savedInstanceState);
        // Make the window background transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Load tab titles from a string array.
        tabTitles = getResources().getStringArray(R.array.tab_title);

        // Get toolbar.
        Toolbar toolBar = (Toolbar) binding.navHeader.buttonOne;

        // Set toolbar title.
        toolBar.setTitle(tabTitles[0]);
        // Menu clicks on this toolbar reach onMenuItemClick through the listener set on the next
        // line.
        toolBar.inflateMenu(R.menu.action_menu);
        toolBar.setOnMenuItemClickListener(this);
        // Added at runtime without an explicit id, so onMenuItemClick recognizes it by comparing
        // ids with this stored item. It starts hidden and always shows as an action when made
        // visible.
        addMenuItem = toolBar.getMenu().add("add");
        addMenuItem.setIcon(R.drawable.add_song);
        addMenuItem.setVisible(false);
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Check current navigation menu item.
        checkNavigationItem(((BottomNavigationView) binding.navHeader.appBarBottom).getMenu().getItem(0));

        // Keep app logo icon color in navigation view.
        NavigationView navigationView = binding.navigationView;
        navigationView.setItemIconTintList(null);

        // The logo, app name and vendor views are looked up inside the first header of the
        // NavigationView.
        View navigationHeaderView = navigationView.getHeaderView(0);
        LinearLayout logoLayout = (LinearLayout) navigationHeaderView.findViewById(R.id.navigation_header_container);
        headerImage = (AppCompatImageView) navigationHeaderView.findViewById(R.id.navigation_bar_logo_image_view);
        TextView appNameTextView = (TextView) navigationHeaderView.findViewById(R.id.navigation_header_app_name);
        TextView vendorTextView = (TextView) navigationHeaderView.findViewById(R.id.navigation_header_vendor_name);
        headerImage.setImageResource(R.drawable.logo);
        appNameTextView.setText(R.string.app_name);
        vendorTextView.setText("Enjoy music to the fullest\uff5e\uff5e");
        logoLayout.setOnClickListener(this);

        fragments = new BaseFragment[]{
                new PageOneFragment(),
                new PageTwoFragment(),
                new AlbumFragment(),
                new ArtistFragment(),
                new SheetFragment()
        };
        // Arrays.asList gives the adapter a fixed-size list over the same array, so the adapter's
        // positions match the indices of fragments.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
        ViewPager viewPager = (ViewPager) binding.navHeader.buttonTwo;
        // Set offscreen tab page number.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);
        viewPager.setAdapter(pagerAdapter);

        LinearLayout notifyLayout = (LinearLayout) binding.navHeader.emptyText;
        notifyLayout.setOnClickListener(new f_2(this, 1));

        // Requires action_menu to contain menu_item_search with a SearchView as its action view;
        // otherwise findItem or getActionView returns null and this line throws.
        searchView = (SearchView) toolBar.getMenu().findItem(R.id.menu_item_search).getActionView();
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        // Query text events go to a separate InstallReferrerHandler instance from the one created
        // for the referrer setup below.
        searchView.setOnQueryTextListener(new InstallReferrerHandler(this));

        MessageBus.getInstance();
        MessageBus.addListener(eventListener);

        // Drawer toggle for the toolbar.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, binding.innerDrawer, toolBar, R.string.drawer_open, R.string.drawer_close);
        binding.innerDrawer.addDrawerListener(mDrawerToggle);
        // syncState after the listener is added makes the toolbar's drawer icon match the drawer's
        // current open or closed state.
        mDrawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(new MainNavigationHandler(this));

        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it is called in onCreate.
        resultLauncher = registerForActivityResult(new ResultContract(), new MainNavigationHandler(this));

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // Add action listener for bottom navigation items.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) binding.navHeader.appBarBottom;
        bottomNavigationView.setOnNavigationItemSelectedListener(this);


        ((LinearLayout) binding.navHeader.checkBox).setOnClickListener(new PlaybackClickListener(0));
        ((LinearLayout) binding.navHeader.adapter).setOnClickListener(new PlaybackClickListener(1));
        // The three playback bar layouts get PlaybackClickListener modes 0, 1 and 2: to_play,
        // play_btn and next_btn respectively.
        binding.navHeader.toolbar.setOnClickListener(new PlaybackClickListener(2));

        startPlaybackService();

        // MainActivityRunnable in mode 1 runs on the CPU thread pool, off the main thread, so any
        // view work it does must be posted back to the main thread.
        ThreadUtils.getCpuPool().execute(new MainActivityRunnable(this, 1));

        // Connect to the Play Store install referrer service.
        SongMenuHandler referrerClient = new SongMenuHandler(this);
        // Stored in a field so the client outlives onCreate.
        installReferrerClient = referrerClient;
        InstallReferrerHandler referrerListener = new InstallReferrerHandler(this);
        // position picks the branch. A value of 2 with both helper and owner set reports 0 at
        // once, and 1 or 3 reports 3. Any other value, including 2 with a null helper or owner,
        // starts a fresh setup.
        int clientState = referrerClient.position;
        if (clientState == 2 && referrerClient.helper != null && referrerClient.owner != null) {
            v_2.A("Service connection is valid. No need to re-initialize.");
            referrerListener.onInstallReferrerSetupFinished(0);
        } else if (clientState == 1) {
            v_2.B("Client is already in the process of connecting to the service.");
            referrerListener.onInstallReferrerSetupFinished(3);
        } else if (clientState == 3) {
            v_2.B("Client was already closed and can't be reused. Please create another instance.");
            referrerListener.onInstallReferrerSetupFinished(3);
        } else {
            v_2.A("Starting install referrer service setup.");
            // The explicit component points the intent at the Play Store's referrer service;
            // queryIntentServices then shows whether that service is installed and resolvable.
            Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
            intent.setComponent(new ComponentName("com.android.vending",
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
            Context context = (Context) referrerClient.target;
            // The package manager comes from the client's target context, not from this activity
            // directly.
            List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
            if (list != null && !list.isEmpty()) {
                // Only the first resolved service is considered.
                ServiceInfo serviceInfo = list.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String name = serviceInfo.name;
                    boolean playStoreCompatible = false;
                    // Only the com.android.vending package with a non-null service name qualifies,
                    // and then only if its versionCode is at least 80837300. A
                    // NameNotFoundException counts as incompatible.
                    if ("com.android.vending".equals(packageName) && name != null) {
                        PackageManager packageManager = context.getPackageManager();
                        try {
                            playStoreCompatible = packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
                        } catch (PackageManager.NameNotFoundException e) {
                            playStoreCompatible = false;
                        }
                    }
                    if (playStoreCompatible) {
                        Intent bindIntent = new Intent(intent);
                        // The connection holds both the client and the listener, and it is stored
                        // as owner before bindService, so owner is already set when any connection
                        // callback arrives.
                        InstallReferrerConnection connection = new InstallReferrerConnection(referrerClient, referrerListener);
                        referrerClient.owner = connection;
                        boolean bound;
                        try {
                            bound = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);
                        } catch (SecurityException e) {
                            // A SecurityException from bindService resets position to 0 and
                            // reports 4.
                            v_2.B("No permission to connect to service.");
                            referrerClient.position = 0;
                            referrerListener.onInstallReferrerSetupFinished(4);
                            return;
                        }
                        if (bound) {
                            // After a successful bind nothing is reported here, and position is
                            // left unchanged.
                            v_2.A("Service was bonded successfully.");
                            return;
                        }
                        v_2.B("Connection to service is blocked.");
                        // Every failure path resets position to 0, so a later run takes the
                        // fresh-setup branch again.
                        referrerClient.position = 0;
                        referrerListener.onInstallReferrerSetupFinished(1);
                        return;
                    }
                    v_2.B("Play Store missing or incompatible. Version 8.3.73 or later required.");
                    referrerClient.position = 0;
                    referrerListener.onInstallReferrerSetupFinished(2);
                    return;
                }
            }
            // Reached when no service resolves or the first match has no serviceInfo; it reports
            // 2, the same code as an incompatible Play Store.
            referrerClient.position = 0;
            v_2.A("Install Referrer service unavailable on device.");
            referrerListener.onInstallReferrerSetupFinished(2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Removes the same listener instance that onCreate added, so the bus stops calling into
        // this destroyed activity.
        MessageBus.getInstance().removeListener(eventListener);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on every page. On page 1 it is swallowed with no action. On other pages
        // the first press shows a toast and schedules ResetFlagTask after 2 s on a new Timer
        // thread, and a press that finds the flag already set goes to the home screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int viewPagerCurrentItemNumber = ((ViewPager) binding.navHeader.buttonTwo).getCurrentItem();
            if (viewPagerCurrentItemNumber == 1) {
                return true;
            }
            if (!androidx.media3.session.k_2.h) {
                androidx.media3.session.k_2.h = true; // 准备好接收第二次回击，如果2次回击之间间隔超过某个阈值，则重置为false
                ToastUtil.toast("Press it again to return to the desktop");
                new Timer().schedule(new ResetFlagTask(), 2000);
            } else {
                // 这里不调用finish()方法，仅仅是将app切换到后台，而不是退出。
                ActivityUtils.startHomeActivity();
            }
            return true;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // Each sort choice stores a sortType from 0 to 3 in shared preferences and then sends the
        // reload event. Example: descending by time stores 3.
        if (itemId == R.id.action_sort_order_ascending) {
            SPStaticUtils.put("sortType", 0);
            PlayUtil.sendReloadDataEvent();
        } else if (itemId == R.id.action_sort_order_descending) {
            SPStaticUtils.put("sortType", 1);
            PlayUtil.sendReloadDataEvent();
        } else if (itemId == R.id.action_time_order_ascending) {
            SPStaticUtils.put("sortType", 2);
            PlayUtil.sendReloadDataEvent();
        } else if (itemId == R.id.action_time_order_descending) {
            SPStaticUtils.put("sortType", 3);
            PlayUtil.sendReloadDataEvent();
        } else if (itemId == addMenuItem.getItemId()){
            ((SheetFragment) fragments[4]).insertSheet();
        }
        // Returns false for every item, whether it was handled or not.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs only when the static service reference is set; the posted task is built from this
        // activity and the value 21.
        if (service != null) {
            ThreadUtils.runOnUiThread(new androidx.activity.d_2(this, 21));
        }
    }
}
