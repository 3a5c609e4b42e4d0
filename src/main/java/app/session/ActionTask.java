/*
 * Runs one of several small jobs on whatever thread executes it, choosing the job by the integer
 * kind fixed at construction. The three untyped fields target, payload and extra carry that job's
 * inputs, and run casts them to the types its branch expects. Each value from 0 to 15 has its own
 * case, and any other value runs the default branch, which delivers a ResponseResult to a
 * TextRequest's listeners. The jobs include saving default event parameters to SQLite, sending
 * events through an EES config, an HTTP fetch whose outcome is posted back through notifyResponse,
 * and app instance id lookups. Kinds 13 to 15 are handled by private helpers, and the inputs must
 * be in place before run is called.
 */
package app.session;

import android.animation.ValueAnimator;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.imagepipeline.producers.N_2;
import com.facebook.imagepipeline.producers.P_2;
import com.facebook.imagepipeline.producers.Q_2;
import com.facebook.imagepipeline.producers.d_2;
import com.facebook.imagepipeline.producers.x_2;
import com.facebook.imagepipeline.producers.y_2;
import com.google.android.gms.internal.measurement.E0_2;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.K_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.w0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.TaskCallback;
import checks.Checks;
import common.PostedTask;
import fetch.UrlConnectionFetcher;
import futures.ResultFuture;
import futures.ResultProducer;
import messaging.DirectExecutor;
import messaging.MessengerClient;
import messaging.MessengerRequest;
import messaging.ReceivedMessage;
import net.ErrorListener;
import net.ResponseListener;
import network.NetworkCallback;
import provider.CallableTask;
import provider.ResultConsumer;
import requests.TextRequest;
import response.ResponseResult;
import results.Results;
import tasks.TaskResult;
import app.version.TaggedDelegate;
import view.InsetsCallback;
import view.ViewHelper;

/** Runnable that performs one of several small tasks, selected by {@link #kind}. */
public final class ActionTask implements Runnable {
    /**
     * Chooses the switch branch in run and cannot change once set. A value outside 0 to 15 runs
     * the default branch, so target must then be a TextRequest and payload a ResponseResult.
     */
    public final int kind;
    /**
     * Untyped input whose class depends on kind. For example, kind 5 expects a URL here and kind 6
     * expects the AtomicReference it locks on.
     */
    public Object target;
    /**
     * Second input, cast per kind. notifyResponse also reads it as a NetworkClient, so it must be
     * one whenever that method runs.
     */
    public Object payload;
    /**
     * Third input, cast per kind. Some branches allow it to be null, such as the default branch,
     * which skips the follow-up task when this is null.
     */
    public Object extra;

    /**
     * Sets up kind 11 with every field null, so the caller must assign target, payload and extra
     * before run. A null target raises an exception inside the caught call and posts a null
     * result, but a null extra fails on post.
     */
    public ActionTask() {
        kind = 11;
    }

    /**
     * Runs kind 13. It opens the connection, notes the clock, and gives the open stream to the
     * producer in payload. On an IOException it reports the failure under the name
     * "NetworkFetchProducer" instead. The finally block closes the stream and disconnects on every
     * path.
     */
    private void fetchFromNetwork() {
        x_2 fetchState = (x_2) target;
        N_2 fetchProducer =
                (N_2) payload;
        // Open the connection; on success the callback receives an InputStream containing the data.
        UrlConnectionFetcher networkFetcher = (UrlConnectionFetcher) extra;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            // Any IOException from here through the producer call goes to the single catch block
            // below. The clock reading is taken only after the connection is obtained.
            connection = networkFetcher.openConnection(((d_2) fetchState.b).a.b, 5);
            fetchState.e = ((RealtimeSinceBootClock) networkFetcher.clock).now();
            // When the fetcher returns no connection, nothing is delivered and no failure is
            // reported, so this call ends silently.
            if (connection != null) {
                is = connection.getInputStream();
                // The stream is closed in finally as soon as this call returns, so the producer
                // has to finish reading it within the call.
                fetchProducer.a(is);
            }
        } catch (IOException e) {
            // The failure is reported in a fixed order: an error event, then a finish event with
            // success false, then tags "network"/"default" on the context, and finally the
            // exception is handed to fetcher.a.e.
            x_2 fetcher = (x_2) fetchProducer.a;
            Q_2 listener = fetcher.a();
            P_2 context = fetcher.b;
            ((y_2) listener).g(context, "NetworkFetchProducer", e, null);
            ((y_2) fetcher.a()).b(context, "NetworkFetchProducer", false);
            ((d_2) context).j("network", "default");
            fetcher.a.e(e);
        } finally {
            // The stream is closed before the connection is disconnected. A close failure is
            // swallowed so that disconnect still runs.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ioe) {
                    // Do nothing.
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs kind 14. It acknowledges a received message by its id, sending a request of type 2
     * through the shared MessengerClient. When no id is present it uses an already-complete null
     * result and contacts no one. Either way the latch from extra is wrapped in a TaskCallback and
     * attached to the result.
     */
    private void sendMessageId() {
        ReceivedMessage message = (ReceivedMessage) payload;
        Intent intent = message.intent;
        String messageId = intent.getStringExtra("google.message_id");
        // The prefixed id key wins, and "message_id" is read only when that key is absent. For
        // example, an intent with only message_id "abc" counts as having an id, while one with
        // neither key, or with an empty value, takes the immediate-null path.
        boolean missingId = TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId);
        Integer num = null;
        TaskResult task;
        if (missingId) {
            task = Results.forValue(null);
        } else {
            Bundle bundle = new Bundle();
            // The same fallback is repeated here, so the bundle carries the id that made missingId
            // false.
            String bundledMessageId = intent.getStringExtra("google.message_id");
            bundle.putString("google.message_id", bundledMessageId == null ? intent.getStringExtra("message_id") : bundledMessageId);
            if (intent.hasExtra("google.product_id")) {
                // The product id is copied only when the extra exists, which keeps an absent id
                // out of the bundle instead of writing a default 0.
                num = intent.getIntExtra("google.product_id", 0);
            }
            if (num != null) {
                bundle.putInt("google.product_id", num);
            }
            bundle.putBoolean("supports_message_handled", true);
            MessengerClient client = MessengerClient.getInstance((Context) target);
            int requestId;
            // The id is read and incremented under the client's monitor, so concurrent senders
            // never get the same request id.
            synchronized (client) {
                requestId = client.nextRequestId++;
            }
            task = client.send(new MessengerRequest(requestId, 2, bundle, 0));
        }
        DirectExecutor executor = DirectExecutor.INSTANCE;
        TaskCallback callback = new TaskCallback(4, (CountDownLatch) extra);
        task.addListener(executor, callback);
    }

    /**
     * Runs kind 15. It lets the producer in payload fill the future in extra, then completes the
     * future held by the callback with null. The IllegalStateException thrown inside the try is an
     * Exception, so it is caught below and passed to callback.fail rather than escaping. The one
     * thrown while handling a cancellation does propagate out of run.
     */
    private void completeTask() {
        TaskCallback callback = (TaskCallback) target;
        ResultFuture task = (ResultFuture) callback.target;
        try {
            ((ResultProducer) payload).produce((ResultFuture) extra);
            if (!task.complete(null)) {
                throw new IllegalStateException("Cannot set the result of a completed task.");

            }
        } catch (CancellationException e) {
            // A CancellationException from the producer cancels the task. If the task has already
            // finished, that is treated as an error that leaves run.
            if (!task.cancel()) {
                throw new IllegalStateException("Cannot cancel a completed task.");
            }
        } catch (Exception e) {
            callback.fail(e);
        }
    }

    /** Posts the network result to the worker thread. */
    public void notifyResponse(
            final int responseCode,
            final IOException exception,
            final byte[] body,
            final Map responseHeaders) {
        // Reaches the worker scheduler through payload's host, so this only works when payload is
        // a NetworkClient, as in kind 5. The component check runs before the scheduler is used.
        Session scheduler = ((ServiceHost) ((NetworkClient) payload).host).scheduler;
        ServiceHost.checkComponent(scheduler);
        // The response is handed to the worker thread as a NetworkResponseTask that carries this
        // task, rather than being handled on the thread that did the network I/O.
        scheduler.runOnWorker(new NetworkResponseTask(this, responseCode, exception, body, responseHeaders));
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Runs kind 0. It stores the default event parameters from extra for the app id in
                // payload as one serialized row in default_event_params.
                EventDatabase database = ((ServiceStub) target).engine.database;
                MeasurementEngine.ensureInitialized(database);
                database.checkWorkerThread();
                database.checkInitialized();
                String appId = (String) payload;
                // An empty app id fails here, before anything is filtered or written.
                Checks.checkNotEmpty(appId);
                Checks.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                Bundle extras = (Bundle) extra;
                final ServiceHost nm = (ServiceHost) database.host;
                EventParams eventParams;
                // Filtering works on a copy of extras. A null or empty bundle skips filtering and
                // stores an empty parameter set, which replaces any saved row rather than deleting
                // it.
                if (extras != null && !extras.isEmpty()) {
                    Bundle bundledExtras = new Bundle(extras);
                    Iterator<String> it = bundledExtras.keySet().iterator();
                    while (it.hasNext()) {
                        String persistedParameterName = it.next();
                        // Keys that are null are dropped with an error log. Removal goes through
                        // the iterator so the loop over the copy stays valid.
                        if (persistedParameterName == null) {
                            ServiceLogger logger = nm.logger;
                            ServiceHost.checkComponent(logger);
                            logger.error.logMessage("Param name can't be null");
                            it.remove();
                            continue;
                        }
                        EventUtils utils = nm.utils;
                        ServiceHost.checkHelper(utils);
                        // Each value is normalized first. A null result drops the parameter with a
                        // warning, and anything else is written back under the same key.
                        Object value = utils.normalizeParamValue(
                                bundledExtras.get(persistedParameterName),
                                persistedParameterName);
                        if (value == null) {
                            ServiceLogger logger = nm.logger;
                            ServiceHost.checkComponent(logger);
                            String formattedName = nm.formatter.formatParamName(persistedParameterName);
                            logger.warning.logWithArg(formattedName, "Param value can't be null");
                            it.remove();
                            continue;
                        }
                        EventUtils putUtils = nm.utils;
                        ServiceHost.checkHelper(putUtils);
                        putUtils.putParam(bundledExtras, persistedParameterName, value);
                    }
                    eventParams = new EventParams(bundledExtras);
                } else {
                    Bundle emptyExtras = new Bundle();
                    eventParams = new EventParams(emptyExtras);
                }
                ProtoUtils w = database.engine.protoUtils;
                MeasurementEngine.ensureInitialized(w);
                // Builds one parameter entry per surviving key and serializes the whole set into
                // the byte array stored below.
                E0_2 paramsBuilder = F0_2.p();
                if (paramsBuilder.p) {
                    paramsBuilder.f();
                    paramsBuilder.p = false;
                }
                F0_2.A(0L, (F0_2) paramsBuilder.o);
                BaseBundle params = eventParams.bundle;
                for (String key : params.keySet()) {
                    H0_2 paramBuilder = I0_2.p();
                    paramBuilder.h(key);
                    Object value = params.get(key);
                    // Cannot fail for filtered bundles, since every null-valued key was already
                    // removed above.
                    Checks.checkNotNull(value);
                    w.putParamValue(paramBuilder, value);
                    paramsBuilder.i(paramBuilder);
                }
                byte[] data = ((F0_2) paramsBuilder.d()).b();
                ServiceLogger logger = nm.logger;
                ServiceHost.checkComponent(logger);
                String formattedAppId = nm.formatter.formatEventName(appId);
                // Only the data size is logged, not the parameter values.
                logger.verbose.logWithArgs(formattedAppId, Integer.valueOf(data.length), "Saving default event parameters, appId, data size");
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", data);
                try {
                    // With CONFLICT_REPLACE, a row that conflicts with the new one is replaced
                    // instead of causing a failure.
                    long rowId = database.getWritableDatabase().insertWithOnConflict("default_event_params", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    // insertWithOnConflict returns -1 when the insert fails without throwing. This
                    // case and a thrown SQLiteException are both logged only, so callers never see
                    // a storage failure.
                    if (rowId == -1L) {
                        ServiceHost.checkComponent(logger);
                        logger.error.logWithArg(ServiceLogger.obfuscate(appId),
                                "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    ServiceHost.checkComponent(logger);
                    ObfuscatedAppId obfuscatedAppId = ServiceLogger.obfuscate(appId);
                    logger.error.logWithArgs(obfuscatedAppId, e,
                            "Error storing default event parameters. appId");
                }
                break;
            }
            case 1: {
                // Runs kind 1. After the engine is ready, a conditional property whose user
                // property value is null is removed, and any other value is set for the request in
                // extra.
                ServiceStub internalRunnable = (ServiceStub) target;
                internalRunnable.engine.ensureReady();
                ConditionalPropertyListener conditionalUserProperty = (ConditionalPropertyListener) payload;
                Object value = conditionalUserProperty.userProperty.getValue();
                MeasurementEngine engine = internalRunnable.engine;
                Request request = (Request) extra;
                if (value == null) {
                    engine.removeConditionalProperty(conditionalUserProperty, request);
                } else {
                    engine.setConditionalProperty(conditionalUserProperty, request);
                }
                break;
            }
            case 2: {
                // Runs kind 2. It filters campaign events, optionally passes the event through the
                // app's EES config, and then dispatches the result with the request in extra.
                ServiceStub internalRunnable2 = (ServiceStub) target;
                EventListener realtimeEvent = (EventListener) payload;
                boolean isCampaign = "_cmp".equals(realtimeEvent.name);
                MeasurementEngine engine = internalRunnable2.engine;
                if (isCampaign) {
                    EventParams eventParams = realtimeEvent.params;
                    if (eventParams != null) {
                        BaseBundle paramBundle = eventParams.bundle;
                        if (paramBundle.size() != 0) {
                            String s = paramBundle.getString("_cis");
                            // A "_cmp" event whose "_cis" parameter is "referrer broadcast" or
                            // "referrer API" is renamed "_cmpx". It keeps its params, origin and
                            // timestamp, so those campaign hits continue under another name.
                            if ("referrer broadcast".equals(s) || "referrer API".equals(s)) {
                                ServiceLogger logger = engine.logger();
                                logger.debug.logWithArg(realtimeEvent.toString(), "Event has been filtered ");
                                realtimeEvent = new EventListener("_cmpx", realtimeEvent.params, realtimeEvent.origin, realtimeEvent.timestampMillis);
                            }
                        }
                    }
                }
                String eventName = realtimeEvent.name;
                ConfigManager t = engine.configManager;
                ProtoUtils pdp = engine.protoUtils;
                MeasurementEngine.ensureInitialized(t);
                Request request = (Request) extra;
                String req_pkg = request.packageName;
                // The EES path is tried only when the request has a package name and its
                // eesConfigs entry exists with a nonzero l(). Every other case falls through to
                // the plain dispatch at the end.
                if (!TextUtils.isEmpty(req_pkg)) {
                    w0_2 after = (w0_2) t.eesConfigs.get(req_pkg);
                    if (after != null && after.l() != 0) {
                        LogChannel logger = engine.logger().verbose;
                        String appId2 = request.packageName;
                        logger.logWithArg(appId2, "EES config found for");
                        ConfigManager configManager = engine.configManager;
                        MeasurementEngine.ensureInitialized(configManager);
                        F_2 config = TextUtils.isEmpty(appId2) ? null : (F_2) configManager.eesCache.lookup(appId2);
                        if (config != null) {
                            c_2 result = null;
                            boolean applied = false;
                            try {
                                result = config.c;
                                MeasurementEngine.ensureInitialized(pdp);
                                HashMap params = ProtoUtils.toParamMap(realtimeEvent.params.copyBundle(), true);
                                // Names found in SOURCE_NAMES are replaced by their TARGET_NAMES
                                // entry before the config sees them. An unmapped name such as a
                                // custom event goes through unchanged.
                                String manifestName = EventNames.mapName(eventName, EventNames.SOURCE_NAMES, EventNames.TARGET_NAMES);
                                String mappedName = manifestName == null ? eventName : manifestName;
                                applied = config.b(new b_2(mappedName, realtimeEvent.timestampMillis, params));
                            } catch (X_2 e2) {
                                engine.logger().error.logWithArgs(request.appId,
                                        eventName, "EES error. appId, eventName");
                            }
                            // applied stays false when config.b throws X_2, so a config error
                            // degrades to dispatching the unmodified event. The break skips the
                            // final dispatch, so the event is sent only once.
                            if (!applied) {
                                engine.logger().verbose.logWithArg(eventName, "EES was not applied to event");
                                internalRunnable2.dispatchEvent(realtimeEvent, request);
                                break;
                            }
                            // When result.b differs from result.a, the converted result.b replaces
                            // the event. Otherwise the original event is sent.
                            if (!result.b.equals(result.a)) {
                                engine.logger().verbose.logWithArg(eventName, "EES edited event");
                                MeasurementEngine.ensureInitialized(pdp);
                                internalRunnable2.dispatchEvent(ProtoUtils.toEvent(result.b), request);
                            } else {
                                internalRunnable2.dispatchEvent(realtimeEvent, request);
                            }
                            // Each entry in result.c is converted and dispatched after the main
                            // event, using the same request.
                            if (!result.c.isEmpty()) {
                                for (b_2 createdEvent : (ArrayList<b_2>) result.c) {
                                    engine.logger().verbose.logWithArg(createdEvent.a, "EES logging created event");
                                    MeasurementEngine.ensureInitialized(pdp);
                                    internalRunnable2.dispatchEvent(ProtoUtils.toEvent(createdEvent), request);
                                }
                            }
                            break;
                        } else {
                            // A config listed in eesConfigs but missing from the cache is logged,
                            // and the event is sent unchanged. The break prevents a second
                            // dispatch below.
                            engine.logger().verbose.logWithArg(appId2, "EES not loaded for");
                            internalRunnable2.dispatchEvent(realtimeEvent, request);
                            break;
                        }
                    }
                }
                internalRunnable2.dispatchEvent(realtimeEvent, request);
                break;
            }
            case 3: {
                // Runs kind 3, built by the three-argument constructor. Once the engine is ready,
                // the event in extra is processed for the string in payload.
                ServiceStub internalRunnable3 = (ServiceStub) target;
                internalRunnable3.engine.ensureReady();
                EventListener event = (EventListener) extra;
                String string3 = (String) payload;
                internalRunnable3.engine.processEvent(event, string3);
                break;
            }
            case 4: {
                // Runs kind 4. It works like kind 1 but on a plain user property, which is removed
                // when its value is null and set otherwise.
                ServiceStub internalRunnable4 = (ServiceStub) target;
                internalRunnable4.engine.ensureReady();
                UserPropertyListener userProperty = (UserPropertyListener) payload;
                Object value = userProperty.getValue();
                MeasurementEngine engine = internalRunnable4.engine;
                Request request = (Request) extra;
                if (value == null) {
                    engine.removeUserProperty(userProperty, request);
                } else {
                    engine.setUserProperty(userProperty, request);
                }
                break;
            }
            case 5: {
                // Runs kind 5. It fetches the URL in target on the worker thread and always
                // reports the outcome through notifyResponse. That call posts another task instead
                // of handling the result here.
                NetworkClient networkRequest2 = (NetworkClient) payload;
                final ServiceHost nmInstance = (ServiceHost) networkRequest2.host;
                Session executorService = nmInstance.scheduler;
                ServiceHost.checkComponent(executorService);
                // Must run on the scheduler's worker thread. The check comes before any network
                // work.
                executorService.ensureOnWorker();
                Map<String, List<String>> responseHeaders = null;
                HttpURLConnection urlConnection = null;
                int responseCode = 0;
                byte[] responseBody;
                try {
                    URLConnection urlConnection1 = ((URL) target).openConnection();
                    if (!(urlConnection1 instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    urlConnection = (HttpURLConnection) urlConnection1;
                    urlConnection.setDefaultUseCaches(false);
                    // Allows 60 s to connect and 61 s per read. Redirects are not followed, so a
                    // 3xx status is reported with its headers rather than the target's body.
                    urlConnection.setConnectTimeout(60000);
                    urlConnection.setReadTimeout(61000);
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setDoInput(true);
                    // The status and headers are read before the body. A failure later on still
                    // reports them, while an earlier failure reports code 0 and null headers.
                    responseCode = urlConnection.getResponseCode();
                    responseHeaders = urlConnection.getHeaderFields();
                    InputStream is = null;
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        is = urlConnection.getInputStream();
                        byte[] buf = new byte[1024];
                        int len;
                        // Copies the body in 1024-byte chunks until read returns a value of 0 or
                        // less.
                        while ((len = is.read(buf)) > 0) {
                            baos.write(buf, 0, len);
                        }
                        responseBody = baos.toByteArray();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                } catch (IOException e) {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    // I/O failures are reported as data with a null body, and the exception is not
                    // rethrown.
                    notifyResponse(responseCode, e, null, responseHeaders);
                    break;
                } catch (Throwable th) {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    // Any other Throwable is reported with no exception and no body, then
                    // rethrown, so the caller is notified before run fails.
                    notifyResponse(responseCode, null, null, responseHeaders);
                    throw th;
                }
                urlConnection.disconnect();
                notifyResponse(responseCode, null, responseBody, responseHeaders);
                break;
            }
            case 6: {
                // Runs kind 6. It holds the reference's monitor while it looks up the app instance
                // id and stores the result in the reference. The finally block calls notify, which
                // wakes one thread waiting on that reference after every outcome.
                AtomicReference atomicReference = (AtomicReference) target;
                synchronized (atomicReference) {
                    try {
                        ServiceConnection connection = (ServiceConnection) extra;
                        ServiceHost host = (ServiceHost) connection.host;
                        PersistedConfig prefs = host.prefs;
                        ServiceHost.checkHelper(prefs);
                        // With analytics storage consent, the id comes from the remote service.
                        // Without it, the cached and persisted ids and the reference are all
                        // cleared to null.
                        if (prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            RemoteService appInstanceHost = connection.service;
                            if (appInstanceHost == null) {
                                ServiceLogger logger = host.logger;
                                ServiceHost.checkComponent(logger);
                                logger.error.logMessage("Failed to get app instance id");
                                // Leaving the case runs the finally block first, so the waiter is
                                // still woken. The reference is left as it was.
                                break;
                            }
                            atomicReference.set(appInstanceHost.getAppInstanceId((Request) payload));
                            String appInstanceId = (String) atomicReference.get();
                            // A non-null id is cached in the frontend and persisted in prefs. A
                            // null id is only stored in the reference.
                            if (appInstanceId != null) {
                                Frontend frontend = host.frontend;
                                ServiceHost.checkActive(frontend);
                                frontend.cachedAppInstanceId.set(appInstanceId);
                                PersistedConfig updatedPrefs = host.prefs;
                                ServiceHost.checkHelper(updatedPrefs);
                                updatedPrefs.appInstanceId.set(appInstanceId);
                            }
                            connection.onServiceUsed();
                            break;
                        }
                        ServiceLogger logger = host.logger;
                        ServiceHost.checkComponent(logger);
                        logger.info.logMessage("Analytics storage consent denied; will not get app instance id");
                        Frontend frontend = host.frontend;
                        ServiceHost.checkActive(frontend);
                        frontend.cachedAppInstanceId.set(null);
                        PersistedConfig clearedPrefs = host.prefs;
                        ServiceHost.checkHelper(clearedPrefs);
                        clearedPrefs.appInstanceId.set(null);
                        atomicReference.set(null);
                    } catch (RemoteException e) {
                        ServiceLogger logger = ((ServiceHost) ((ServiceConnection) extra).host).logger;
                        ServiceHost.checkComponent(logger);
                        logger.error.logWithArg(e, "Failed to get app instance id");
                    } finally {
                        // Wake up the thread waiting for the app instance id.
                        atomicReference.notify();
                    }
                }
                break;
            }
            case 7: {
                // Runs kind 7. It follows the same consent and service rules as kind 6, but sends
                // the result to the receiver in payload instead of through a shared reference.
                Request request3 = (Request) target;
                K_2 resultReceiver = (K_2) payload;
                ServiceConnection extra2 = (ServiceConnection) extra;
                final ServiceHost nm2 = (ServiceHost) extra2.host;
                String appInstanceId2 = null;
                try {
                    PersistedConfig prefs = nm2.prefs;
                    ServiceHost.checkHelper(prefs);
                    if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        ServiceLogger logger = nm2.logger;
                        ServiceHost.checkComponent(logger);
                        logger.info.logMessage("Analytics storage consent denied; will not get app instance id");
                        Frontend frontend = nm2.frontend;
                        ServiceHost.checkActive(frontend);
                        frontend.cachedAppInstanceId.set(null);
                        PersistedConfig clearedPrefs = nm2.prefs;
                        ServiceHost.checkHelper(clearedPrefs);
                        clearedPrefs.appInstanceId.set(null);
                    } else {
                        RemoteService executorService2 = extra2.service;
                        if (executorService2 == null) {
                            ServiceLogger logger = nm2.logger;
                            ServiceHost.checkComponent(logger);
                            logger.error.logMessage("Failed to get app instance id");
                        } else {
                            appInstanceId2 = executorService2.getAppInstanceId(request3);
                            if (appInstanceId2 != null) {
                                Frontend frontend = nm2.frontend;
                                ServiceHost.checkActive(frontend);
                                frontend.cachedAppInstanceId.set(appInstanceId2);
                                PersistedConfig updatedPrefs = nm2.prefs;
                                ServiceHost.checkHelper(updatedPrefs);
                                updatedPrefs.appInstanceId.set(appInstanceId2);
                            }
                            extra2.onServiceUsed();
                        }
                    }
                } catch (RemoteException e4) {
                    ServiceLogger logger = nm2.logger;
                    ServiceHost.checkComponent(logger);
                    logger.error.logWithArg(e4, "Failed to get app instance id");
                } finally {
                    EventUtils utils = nm2.utils;
                    ServiceHost.checkHelper(utils);
                    // Runs in finally, so the receiver always gets a reply. That reply is null
                    // when consent is denied, the service is missing, the lookup fails or the
                    // service returns null.
                    utils.sendStringResult(appInstanceId2, resultReceiver);
                }
                break;
            }
            case 8: {
                // Runs kind 8. It forwards the default parameter bundle in extra to the remote
                // service. A missing service and a RemoteException are both only logged.
                Request request4 = (Request) target;
                ServiceConnection connection = (ServiceConnection) payload;
                RemoteService executorService3 = connection.service;
                ServiceHost host = (ServiceHost) connection.host;
                if (executorService3 == null) {
                    ServiceLogger logger = host.logger;
                    ServiceHost.checkComponent(logger);
                    logger.error.logMessage("Failed to send default event parameters to service");
                } else {
                    try {
                        executorService3.setDefaultEventParameters((Bundle) extra, request4);
                    } catch (RemoteException e5) {
                        ServiceLogger logger = host.logger;
                        ServiceHost.checkComponent(logger);
                        logger.error.logWithArg(e5, "Failed to send default event parameters to service");
                    }
                }
                break;
            }
            case 9: {
                // Runs kind 9. It logs that the last upload request was processed, then reports
                // the JobParameters in extra as finished to the service held by the delegate.
                TaggedDelegate airplaneModeChangeReceiver = (TaggedDelegate) target;
                ((ServiceLogger) payload).verbose.logMessage("AppMeasurementJobService processed last upload request.");
                ((JobServiceCallbacks) (Service) airplaneModeChangeReceiver.service).onJobFinished((JobParameters) extra);
                break;
            }
            case 10: {
                // Runs kind 10. It builds an "_err" event with origin "auto" from the bundle in
                // extra, stamped with System.currentTimeMillis, and processes it for the string in
                // payload.
                EngineHolder serviceImpl = (EngineHolder) target;
                EventUtils utils = serviceImpl.engine.eventUtils();
                MeasurementEngine engine = serviceImpl.engine;
                engine.clock();
                long currentTimeMillis = System.currentTimeMillis();
                EventListener event = utils.createEvent("_err", (Bundle) extra, "auto", currentTimeMillis, false);
                // Fails if createEvent returns null, before anything is processed.
                Checks.checkNotNull(event);
                engine.processEvent(event, (String) payload);
                break;
            }
            case 11: {
                // Runs kind 11. Any exception from the call is swallowed and leaves result null.
                // The consumer is then posted to the Handler in extra inside a PostedTask built
                // with code 14, so it runs on that Handler's thread and cannot tell failure from a
                // null result.
                Object result = null;
                try {
                    result = ((CallableTask) target).call();
                } catch (Exception e6) {
                    // nothing returned
                }
                ResultConsumer innerTask = (ResultConsumer) payload;
                PostedTask postedTask = new PostedTask(innerTask, 14, result);
                ((Handler) extra).post(postedTask);
                break;
            }
            case 12: {
                // Runs kind 12. The update is applied to the view before the animator starts, so
                // the first animation frame sees the applied state.
                g1_2 colorStateListCompat = (g1_2) payload;
                ViewHelper.applyAnimation((View) target, colorStateListCompat);
                ((ValueAnimator) extra).start();
                break;
            }
            case 13:
                // Kinds 13 to 15 are handled by private helpers, which read the same three fields.
                this.fetchFromNetwork();
                break;
            case 14:
                this.sendMessageId();
                break;
            case 15:
                this.completeTask();
                break;
            default: {
                // Waits for any thread currently holding the request lock.
                synchronized (((TextRequest) target).lock) {}
                // Delivers the response outside the request's lock. Success goes to the response
                // listener, read under listenerLock, and failure goes to the error listener, read
                // under lock. Each listener is called after its lock is released.
                ResponseResult response = (ResponseResult) payload;
                // A null error means success, and the result is then expected to be a String body.
                if (response.error == null) {
                    TextRequest request = (TextRequest) target;
                    String body = (String) response.result;
                    ResponseListener listener;
                    synchronized (request.listenerLock) {
                        listener = request.listener;
                    }
                    if (listener != null) {
                        listener.onResponse(body);
                    }
                } else {
                    TextRequest request = (TextRequest) target;
                    ErrorListener errorListener;
                    synchronized (request.lock) {
                        errorListener = request.errorListener;
                    }
                    if (errorListener != null) {
                        errorListener.onError();
                    }
                }
                // An intermediate response only adds a marker and leaves the request open. Any
                // other response finishes it with "done".
                if (((ResponseResult) payload).intermediate) {
                    ((TextRequest) target).addMarker("intermediate-response");
                } else {
                    ((TextRequest) target).finish("done");
                }
                // The follow-up task runs synchronously on this thread, after the listeners have
                // been called and the request has been marked or finished.
                PostedTask next = (PostedTask) extra;
                if (next != null) {
                    next.run();
                }
                break;
            }
        }
    }

    /**
     * Builds kind 3, with the stub in target, the event in extra and the app id in payload.
     */
    public ActionTask(ServiceStub stub, EventListener event, String appId) {
        kind = 3;
        target = stub;
        extra = event;
        payload = appId;
    }

    /**
     * Builds kind 8, with the request in target, the connection in payload and the parameter
     * bundle in extra.
     */
    public ActionTask(ServiceConnection serviceConnection, Request request1, Bundle b) {
        kind = 8;
        payload = serviceConnection;
        target = request1;
        extra = b;
    }

    /**
     * Stores the three objects in argument order as target, payload and extra. Their types must
     * match what the chosen kind casts to.
     */
    public ActionTask(Object object, Object object1, Object object2, int kind) {
        this.kind = kind;
        target = object;
        payload = object1;
        extra = object2;
    }

    /** Same as the four-argument constructor, but the first argument becomes {@link #extra}. */
    public ActionTask(Object object, Object object1, Object object2, int kind, boolean swapped) {
        // Uses a rotated order. For example, passing (a, b, c, k, true) gives target b, payload c
        // and extra a.
        this.kind = kind;
        extra = object;
        target = object1;
        payload = object2;
    }

    /**
     * Builds kind 5. checkNotEmpty rejects an empty app id before the fields are set.
     */
    public ActionTask(NetworkClient networkRequest, String appId, URL connectionUrl, NetworkCallback resultListener) {
        kind = 5;
        payload = networkRequest;
        Checks.checkNotEmpty(appId);
        target = connectionUrl;
        extra = resultListener;
    }

    /**
     * Builds kind 12, with the view in target, the update in payload and the animator in extra,
     * which run applies in that order.
     */
    public ActionTask(View view, InsetsCallback view_splash, g1_2 updateTask, ValueAnimator colorAnimation) {
        kind = 12;
        target = view;
        payload = updateTask;
        extra = colorAnimation;
    }
}
