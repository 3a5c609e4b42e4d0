/*
 * One class serves as many unrelated callbacks by pairing an int kind with an Object target. Each
 * constructor picks the target from the kind or from its argument types. Each interface method
 * casts the target to the type it needs, so a method works only on an instance whose target has
 * that type and otherwise throws ClassCastException. A few methods, such as onMenuStateChanged,
 * onNavigationItemSelected and toString, also branch on kind to choose between two target types.
 */
package app.version;

import accessibility.NodeInfo;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderWrapper;

import adapters.FragmentCallback;

import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.G;
import androidx.fragment.app.K_2;
import androidx.fragment.app.t_2;

import app.core.ImageHeaderUtils;
import app.holder.ValueHolder;
import app.session.LogChannel;
import app.session.ServiceComponent;
import app.session.ServiceHost;
import app.session.ServiceLogger;
import app.state.WrapperHandler;

import callbacks.CallbackTarget;

import checks.NullChecks;

import collections.ExtraMap;

import com.facebook.imagepipeline.producers.P_2;
import com.facebook.imagepipeline.producers.S_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import compat.ContentBuilder;
import compat.ContentInfoHelper;
import compat.ContentInfoWrapper;

import config.ComponentPair;

import contextual.ContextHelper;

import decoding.DecoderInstance;

import factories.InstanceFactory;

import fetch.AssetFileFetcher;
import fetch.DataFetcher;

import format.ImageFormats;

import image.EncodedData;

import listeners.ChangeListener;

import loader.AssetFetcherProvider;
import loader.AssetLoader;
import loader.DataLoader;
import loader.LoaderFactory;
import loader.LoaderRegistry;

import logging.LogUtil;

import memory.BitmapPool;
import memory.BufferPool;
import memory.PooledOutputStream;

import menu.MenuCallback;
import menu.MenuModel;

import menuview.MenuItemClickListener;

import naming.ResourceNames;

import navbar.ItemSelectedListener;

import navigation.ActivityDestination;
import navigation.Destination;
import navigation.DestinationGraph;
import navigation.NavigationController;
import navigation.NavigationOptions;

import options.RotationSettings;

import providers.ValueSupplier;

import queue.RequestQueueProvider;

import references.ClosableRef;
import references.LeakReporter;
import references.Releaser;
import references.SharedRef;

import request.ImageRequestInfo;

import settings.DecoderSettings;

import sources.SourceConfig;

import storage.StorageDirs;

import store.EventSchema;

import support.ContentInfoImpl;
import support.EventSource;
import support.LeakTracker;
import support.ListenerCallbacks;

import text.TextViewHelper;

import transcode.TranscodeResult;
import transcode.Transcoder;
import transcode.TranscoderFactory;

import ui.FragmentRef;
import ui.HostCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaggedDelegate implements InstanceFactory, ListenerCallbacks, Releaser, LoaderFactory, AssetFetcherProvider, ContentBuilder, LeakReporter, HostCallback, ValueSupplier, androidx.activity.result.b_2, com.facebook.imagepipeline.producers.A_2, MenuCallback, CallbackTarget, MenuItemClickListener {

    public static volatile TaggedDelegate instance;
    /**
     * Read by the constructors and by the kind switches in onMenuStateChanged,
     * onNavigationItemSelected and toString; other methods ignore it.
     */
    public final int kind;
    /**
     * Its type depends on the constructor used; every method casts it to its own expected type.
     */
    public final Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 14 keeps the "com.google.android.gms.appid" preferences and uses a marker file in the
     * no-backup directory. If that marker is missing and can be created while the preferences
     * already hold data, the preferences are cleared. Any other kind wraps the context in a
     * ContextHelper.
     */
    public TaggedDelegate(Context context,int kind) {
        super();
        this.kind=kind;

        switch (kind){
            case 14:{
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                this.target = sharedPreferences;
                File noBackupDir = StorageDirs.noBackupDir(context);
                File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");

                // Nothing is checked or cleared when the marker already exists, so the clearing
                // happens at most once per marker file.
                if(!file.exists()) {
                    try {
                        if(file.createNewFile()) {
                            boolean empty;
                            synchronized(this) {
                                empty = sharedPreferences.getAll().isEmpty();
                            }

                            if(!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized(this) {
                                    sharedPreferences.edit().clear().commit();
                                    // The break leaves the switch after clearing; the target was
                                    // already assigned above.
                                    break;
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A failure to create the marker is only logged at debug level (3) and
                        // leaves the preferences untouched.
                        if(Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
            }
            break;
            default:{
                target=new ContextHelper(context);
            }

        }
    }

    /**
     * Kind 10 holds a content-info builder that setExtras, setLinkUri, setFlags and build all cast
     * and use.
     */
    public TaggedDelegate(ClipData data, int source) {
        super();
        this.kind=10;
        this.target= ContentInfoHelper.createBuilder(data, source);
    }

    public TaggedDelegate(int kind) {
        super();

        this.kind=kind;
        switch (kind){
            case 12:
                // Kind 12 chooses the node provider by API level, with 26 and above getting the
                // API-26 variant; every other kind gets an empty HashSet.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target=new NodeProviderApi26(this);
                } else {
                    this.target=new NodeProviderWrapper(this);
                }
                break;
            default:
                this.target=new HashSet<>();
        }

    }

    /**
     * Kind 11 wraps a GestureDetector created with a null handler.
     */
    public TaggedDelegate(Context context, GestureDetector.SimpleOnGestureListener listener) {
        this.kind = 11;
        this.target = new GestureDetector(context, listener, null);
    }

    public TaggedDelegate(TextView view) {
        this.kind = 20;
        this.target = new TextViewHelper(view);
    }

    private void onMenuPrepared(MenuModel menu) {
    }

    /**
     * The LeakTracker cast together with getClass only checks the target's type and that it is
     * non-null; the target takes no other part in the message.
     */
    @Override
    public void reportLeak(SharedRef reference, Throwable throwable) {
        ((LeakTracker) this.target).getClass();
        NullChecks.checkParameter(reference, "reference");

        String str;
        Object value = reference.get();
        if(value != null) {
            str =  value.getClass().getName();
        } else {
            str = "<value is null>";
        }

        // These four values fill the format's two %x and two %s slots: the identity hashes of this
        // delegate and of the reference (printed in hex), the held value's class name, and the
        // stack trace, or "" when there is no throwable.
        Object[] args = new Object[]{Integer.valueOf(System.identityHashCode(this)), Integer.valueOf(System.identityHashCode(reference)), str, throwable == null?"": Log.getStackTraceString(throwable)};
        LogUtil.log("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", args);
    }

    @Override
    public void release(Object value) {
        Bitmap bitmap = (Bitmap) value;

        // The bitmap is handed back to the pool first; recycle sits in finally so it runs even if
        // the pool call throws.
        try {
            ((BitmapPool) this.target).release(bitmap);
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    public DataLoader createLocalFetcher(LoaderRegistry registry) {
        // This delegate is passed along as well, since it also implements AssetFetcherProvider
        // through createAssetFetcher.
        return new AssetLoader((AssetManager) this.target, 0, this);
    }

    @Override
    public void onMenuStateChanged(MenuModel menu) {
        // Kind 25 ignores the event; any other kind forwards it to the ActionMenuView's H handler
        // when one is set.
        switch(this.kind) {
            case 25:
                break;
            default:
                WrapperHandler handler = ((ActionMenuView) this.target).H;
                if(handler != null) {
                    handler.onMenuStateChanged(menu);
                    return;
                }
        }

    }

    @Override
    public void e(Object value) {
        // The last entry is removed from the manager's D deque with pollLast; with none, only a
        // warning is logged. Otherwise the entry's n string looks up a fragment through c.d, and a
        // missing fragment also ends in a warning.
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2)value;
        K_2 manager = (K_2) this.target;
        G launched = (G)manager.D.pollLast();
        if(launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
        } else {
            String who = launched.n;
            androidx.fragment.app.r_2 fragment = manager.c.d(who);
            if(fragment == null) {
                Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            } else {
                int resultCode = result.n;
                // Passes the entry's o together with the result's n and o.
                fragment.v(launched.o, resultCode, result.o);
            }
        }
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new ContentInfoImpl(((ContentInfo.Builder)this.target).build()));
    }

    /**
     * A null image passes the status straight to consumer b with no data. Otherwise a transcoder
     * is chosen for the image's format, the output goes to a pooled stream, and the transcoded
     * data is delivered to the consumer. On any failure the error is reported and passed on only
     * when c_2.a(status) allows.
     */
    @Override
    public void g(EncodedData encodedImage, int status) {
        try {
            ExtraMap extras = null;
            S_2 job = (S_2) this.target;
            if (encodedImage != null) {
                TranscoderFactory factory = job.d;
                encodedImage.ensureMetadata();
                Transcoder transcoder = factory.createImageTranscoder(encodedImage.imageFormat, job.c);
                com.facebook.imagepipeline.producers.c_2 consumer = job.b;
                P_2 producerContext = job.e;
                com.facebook.imagepipeline.producers.d_2 contextImpl = (com.facebook.imagepipeline.producers.d_2) producerContext;
                contextImpl.c.c(producerContext, "ResizeAndRotateProducer");
                ImageRequestInfo imageRequest = contextImpl.a;
                g1_2 poolHolder = job.h.b;
                // getClass serves only as a null check on the pool holder before its o field is
                // read.
                poolHolder.getClass();
                BufferPool pool = (BufferPool) poolHolder.o;
                // The output stream starts at the pool's first listed size.
                PooledOutputStream output = new PooledOutputStream(pool, pool.sizes[0]);
                try {
                    try {
                        RotationSettings rotation = imageRequest.rotationOptions;
                        encodedImage.ensureMetadata();
                        TranscodeResult result = transcoder.transcode(encodedImage, output, rotation, encodedImage.colorSpace);
                        int resultStatus = result.status;
                        // A transcode status of 2 is turned into an exception so that it takes the
                        // same reporting path in the catch below.
                        if (resultStatus == 2) {
                            throw new RuntimeException("Error while transcoding the image");
                        }

                        extras = job.m(encodedImage, result, transcoder.getIdentifier());
                        ClosableRef bufferRef = ClosableRef.of(output.toBuffer(), ClosableRef.defaultReleaser);
                        try {
                            EncodedData transcoded = new EncodedData(bufferRef);
                            transcoded.imageFormat = ImageFormats.TRANSCODED;
                            try {
                                transcoded.parseMetadata();
                                contextImpl.c.k(producerContext, "ResizeAndRotateProducer", extras);
                                if (resultStatus != 1) {
                                    // Any result status other than 1 sets bit 0x10 on the status
                                    // passed on; for example a status of 1 with a result status of
                                    // 0 becomes 17.
                                    status |= 0x10;
                                }

                                consumer.g(status, transcoded);
                            } finally {
                                // The transcoded data, then its buffer reference, and finally the
                                // output stream are each closed in finally blocks, so all three
                                // are released after delivery or failure.
                                EncodedData.closeSafely(transcoded);
                            }
                        } finally {
                            ClosableRef.closeSafely(bufferRef);
                        }
                    } catch (Exception e) {
                        contextImpl.c.g(producerContext, "ResizeAndRotateProducer", e, extras);
                        if (com.facebook.imagepipeline.producers.c_2.a(status)) {
                            consumer.e(e);
                        }
                    }
                } finally {
                    output.close();
                }
            } else {
                job.b.g(status, null);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, escapes unchanged through rethrow instead of
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public Object get() {
        // The target must be a ValueHolder whose value is a Context.
        Context context = (Context)((ValueHolder) this.target).value;
        int version = Integer.valueOf(EventSchema.currentVersion);
        return new EventSchema(version, context, "com.google.android.datatransport.events");
    }

    /**
     * Only casts the target to EventSource, which fails if it has another type; it has no other
     * effect.
     */
    @Override
    public void onChange(ChangeListener listener) {
        ((EventSource)(this.target)).getClass();
    }

    /**
     * Always returns null.
     */
    public NodeInfo createMenuHelper(int id) {
        return null;
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoHelper.setExtras((android.view.ContentInfo.Builder)(this.target), extras);
    }

    public NodeInfo createToolbarHelper(int id) {
        return null;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((android.view.ContentInfo.Builder)(this.target), uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder)(this.target), flags);
    }

    /**
     * The target must be a t_2; the call goes to M on its s field.
     */
    public void executePendingTransactions() {
        ((t_2)(this.target)).s.M();
    }

    /**
     * Same cast-only check as onChange; the listener is not used.
     */
    @Override
    public void onListenerAdded(ChangeListener listener) {
        ((EventSource)(this.target)).getClass();
    }

    @Override
    public void onListenerRemoved(ChangeListener listener) {
        ((EventSource)(this.target)).getClass();
    }

    @Override
    public boolean onNavigationItemSelected(MenuModel menu, MenuItem item) {
        Object targetObject = this.target;
        switch(this.kind) {
            case 25:{
                // Kind 25 reads the listener from the BottomNavigationView target; without a
                // listener the method returns false.
                ItemSelectedListener listener = ((BottomNavigationView)targetObject).r;
                boolean handled = false;

                if(listener != null) {
                    NavigationController nav = (NavigationController)(((FragmentCallback) listener).controller);
                    NullChecks.checkParameter(item, "item");

                    // 获取当前的 NavDestination
                    Destination nowDestination = nav.getCurrentDestination();
                    NullChecks.checkNotNull(nowDestination);

                    DestinationGraph currentNode = nowDestination.parent;
                    NullChecks.checkNotNull(currentNode);

                    int IdIn = item.getItemId();
                    // The item id is looked up in the graph that holds the current destination; a
                    // failed lookup yields a non-ActivityDestination value, so the first animation
                    // set is kept.
                    Destination destIn = currentNode.findNode(IdIn, currentNode, false);

                    boolean onChild = destIn instanceof ActivityDestination;

                    // Two sets of four animation resource ids are used, and the second set applies
                    // when the found destination is an ActivityDestination.
                    int enterAnim = 2130837538;
                    int exitAnim = 2130837539;
                    int popEnterAnim = 2130837540;
                    int popExitAnim = 2130837541;

                    // 目标为 Activity 目的地时使用另一组动画资源
                    if (onChild) {
                        enterAnim = 2130772012;
                        exitAnim = 2130772013;
                        popEnterAnim = 2130772014;
                        popExitAnim = 2130772015;
                    }

                    boolean shouldReplacePreviousInstance;
                    int popUpTo;
                    // 非次要类别的菜单项：弹出至图的起始目的地
                    if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
                        int baseId = DestinationGraph.baseId;
                        popUpTo = RequestQueueProvider.findStart(nav.getGraph()).id;
                        shouldReplacePreviousInstance = true;
                    } else {
                        // A secondary-category item pops nothing (-1) and does not replace the
                        // previous instance.
                        popUpTo = -1;
                        shouldReplacePreviousInstance = false;
                    }

                    NavigationOptions options = new NavigationOptions(true,true, popUpTo, false, shouldReplacePreviousInstance, enterAnim, exitAnim, popEnterAnim, popExitAnim);

                    try {
                        // 导航到指定的目的地，并使用上面创建的 NavOptions 对象
                        nav.navigate(item.getItemId(), null, options);
                        Destination dest = nav.getCurrentDestination();
                        // 已到达所选目的地时返回 false，否则返回 true
                        if (dest != null && ImageHeaderUtils.hasChildOfType(dest, item.getItemId())) {
                            return handled;
                        }
                    } catch (IllegalArgumentException e) {
                        // 捕获并记录 IllegalArgumentException，这在目标目的地在当前图中找不到时可能会发生。
                        int baseId = Destination.baseId;
                        int itemId = item.getItemId();
                        Log.i("NavigationUI", "Ignoring onNavDestinationSelected for MenuItem " + ResourceNames.displayName(nav.context, itemId) + " as it cannot be found from the current destination " + nav.getCurrentDestination(), e);
                    }
                    // Both a successful navigation that fails the check above and a caught
                    // IllegalArgumentException end up returning true.
                    handled = true;
                }
                return handled;
            }
            default:{
                // For other kinds the target is an ActionMenuView whose M listener must itself be
                // a TaggedDelegate holding a Toolbar.
                MenuItemClickListener clickListener = (((ActionMenuView)targetObject)).M;
                if(clickListener != null) {
                    TaggedDelegate delegate = (TaggedDelegate) clickListener;
                    Iterator providers = ((CopyOnWriteArrayList) ((Toolbar) delegate.target).T.q).iterator();

                    // Returns true at the first entry in the toolbar's T.q list whose a.o() is
                    // true, and false once the list runs out.
                    do {
                        if (!(providers.hasNext())) {
                            return false;
                        }
                    }
                    while (!((androidx.fragment.app.C_2) (providers.next())).a.o());
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Always returns false.
     */
    public boolean onTransact(int id, int action, Bundle bundle) {
        return false;
    }

    public void logEvent(int loggerType, String eventName, List eventParams, boolean isBackgroundService, boolean isNormalPriority) {
        ServiceComponent eventLogger = (ServiceComponent)this.target;
        LogChannel channel = null;
        // loggerType is shifted down by one: 1 uses firstLevel, 2 and 5 pick a service, other or
        // plain channel from the two flags with isBackgroundService checked first, 4 uses
        // fourthLevel, and anything else, 3 included, uses defaultLevel.
        switch(loggerType - 1) {
            case 0: {
                ServiceHost host = (ServiceHost)eventLogger.host;
                ServiceLogger logger = host.logger;
                // Each branch checks that the logger is initialized before it reads a channel from
                // it.
                ServiceHost.checkInitialized(logger);
                channel = logger.firstLevel;
                break;
            }
            case 1:
                if(isBackgroundService) {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.secondLevelService;
                    break;
                } else if(!isNormalPriority) {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.secondLevelOther;
                    break;
                } else {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.secondLevel;
                    break;
                }
            case 3: {
                ServiceHost host = (ServiceHost)eventLogger.host;
                ServiceLogger logger = host.logger;
                ServiceHost.checkInitialized(logger);
                channel = logger.fourthLevel;
                break;
            }
            case 4:
                if(isBackgroundService) {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.fifthLevelService;
                    break;
                } else if(!isNormalPriority) {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.fifthLevelOther;
                    break;
                } else {
                    ServiceHost host = (ServiceHost)eventLogger.host;
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkInitialized(logger);
                    channel = logger.fifthLevel;
                    break;
                }
            default: {
                ServiceHost host = (ServiceHost)eventLogger.host;
                ServiceLogger logger = host.logger;
                ServiceHost.checkInitialized(logger);
                channel = logger.defaultLevel;
                break;
            }
        }

        int size = eventParams.size();
        // One to three parameters go to the matching overload, with logThree taking the event name
        // first; zero or more than three parameters log only the name.
        switch(size) {
            case 1:
                channel.logOne(eventParams.get(0), eventName);
                return;
            case 2:
                channel.logTwo(eventParams.get(0), eventParams.get(1), eventName);
                return;
            case 3:
                channel.logThree(eventName, eventParams.get(0), eventParams.get(1), eventParams.get(2));
                return;
            default:
                channel.log(eventName);
        }
    }

    @Override
    public String toString() {
        switch (this.kind){
            // Kind 18 appends the FragmentRef target to the default text; every other kind returns
            // the default text alone.
            case 18:{
                StringBuilder sb = new StringBuilder();
                sb.append(super.toString());
                sb.append("{fragment=");
                sb.append((FragmentRef)this.target);
                sb.append("}");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    public ServiceLogger getAnalyticsInstance() {
        // The target must be a Service; the two other arguments are passed as null.
        ServiceHost host = ServiceHost.getInstance((Service) this.target, null, null);
        ServiceLogger logger = host.logger;
        // The initialization check runs before the logger is returned.
        ServiceHost.checkInitialized(logger);
        return logger;
    }

    @Override
    public Object createDecoder() {
        // The pair's first element must be a SourceConfig and its second a DecoderSettings.
        ComponentPair decoder = (ComponentPair)this.target;
        return new DecoderInstance((SourceConfig) decoder.first, (DecoderSettings) decoder.second);
    }

    @Override
    public DataFetcher createAssetFetcher(AssetManager manager, String path) {
        // Each call creates a new fetcher for the given manager and path, with a fixed third
        // argument of 1.
        return new AssetFileFetcher(manager, path, 1);
    }

    /**
     * The cast to T is unchecked after erasure, so any Throwable is thrown without a throws
     * clause; the RuntimeException return type only lets callers write "throw rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }

}
