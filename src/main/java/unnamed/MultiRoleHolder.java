/*
 * Packs many unrelated roles into one object. The int kind picks the role, and the untyped primary
 * and secondary fields hold that role's two collaborators. Each interface method casts those
 * fields to the types its role needs, so a method called on an instance built for another role
 * fails with a ClassCastException. The roles include moving codec wrappers between a keep pool and
 * a running pool, settling camera surface and capture futures, registering location listeners,
 * reading stored events with their metadata, uploading and pruning daily logs, resolving camera
 * stream specifications, caching sound pools, and forwarding rich-media processor callbacks.
 * Constructors fill primary and secondary in role-specific order, and some methods later overwrite
 * primary.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.tencent.thumbplayer.tcmedia.api.richmedia.ITPRichMediaAsyncRequesterListener;
import com.tencent.thumbplayer.tcmedia.api.richmedia.ITPRichMediaSynchronizerListener;
import com.tencent.thumbplayer.tcmedia.api.richmedia.TPRichMediaFeatureData;
import com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaInnerProcessorCallback;
import com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessor;
import com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback;
import com.tencent.thumbplayer.tcmedia.core.richmedia.TPNativeRichMediaFeatureData;
import com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequester;
import com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequesterListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiRoleHolder implements ResultCallback, GuardedWork, TaskCallbacks, Transformer, RemoteAction, ReplyCallback, ITPNativeRichMediaAsyncRequesterListener, ITPNativeRichMediaInnerProcessorCallback, ITPNativeRichMediaProcessorCallback, DownloadCallback, CallbackRegistrar {
    /**
     * Fixed at construction. Only the switch in the int constructor and the switches in onFailure
     * and onSuccess branch on it; every other method trusts the caller to use the right role.
     */
    public final int kind;
    /**
     * Untyped first collaborator whose meaning depends on kind and the constructor used.
     * setCallback and onCancel overwrite it after construction.
     */
    public Object primary;
    /**
     * Untyped second collaborator. For the kind-26 role it is the task map that notifyStatus fails
     * and onComplete prunes; for rich-media roles it is the synchronizer or bridge reported as the
     * event source.
     */
    public Object secondary;

    /**
     * Builds default collaborators for kinds 16, 26 and 27. Any other kind gets the two camera
     * device quirks looked up from DeviceQuirks; callers that supply their own objects use the
     * other constructors instead.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 16:
                // The keep pool is capped at 2 wrappers, while the running pool's cap of
                // Integer.MAX_VALUE makes it effectively unbounded; transToRunning and transToKeep
                // move wrappers between the two.
                this.primary = new CodecWrapperPool(2, "keep");
                this.secondary = new CodecWrapperPool(Integer.MAX_VALUE, "running");
                ((CodecWrapperPool) this.primary).evictionCallback = new MultiRoleCallback(23);
                return;
            case 26:
                // WeakHashMap keys drop out once nothing else references them, and the
                // synchronized wrappers provide the locks that notifyStatus takes while copying
                // these maps.
                this.primary = Collections.synchronizedMap(new WeakHashMap());
                this.secondary = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 27:
                ApiAvailability sInstance = ApiAvailability.INSTANCE;
                // The SparseIntArray in primary starts empty and sits beside the shared
                // ApiAvailability instance in secondary.
                this.primary = new SparseIntArray();
                this.secondary = sInstance;
                return;
            default:
                this.primary = (ImageCaptureFailedForSpecificCombinationQuirk) DeviceQuirks.QUIRKS.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
                this.secondary = (PreviewGreenTintQuirk) DeviceQuirks.QUIRKS.get(PreviewGreenTintQuirk.class);
                return;
        }
    }

    /**
     * Uploads one log file from the directory in primary through the reporter in secondary, then
     * deletes older files. The whole run holds the holder's monitor, so two calls on the same
     * holder cannot prune at once. Example with sorted files A, B, C where C is today's name: B is
     * uploaded and size drops to 2; on success A and B are deleted, on failure only A. If C is not
     * today's name, C is uploaded and success deletes all three, while failure deletes A and B and
     * keeps C.
     */
    public static void uploadAndPruneLogs(MultiRoleHolder multiRoleHolder) throws JSONException {
        synchronized (multiRoleHolder) {
            if (((File) multiRoleHolder.primary) != null) {
                if (((File) multiRoleHolder.primary).exists() && ((File) multiRoleHolder.primary).isDirectory()) {
                    // An empty directory ends the run with no upload and no deletion.
                    if (((File) multiRoleHolder.primary).list().length == 0) {
                        return;
                    }
                    List arrayList = new ArrayList();
                    String[] list = ((File) multiRoleHolder.primary).list();
                    int length = list.length;
                    int i = 0;
                    while (i < length) {
                        arrayList.add(list[i]);
                        i++;
                    }
                    // For names of the form yyyyMMdd.log, string order equals date order, so the
                    // last element is the newest file.
                    Collections.sort(arrayList);
                    String fileName = (String) arrayList.get(arrayList.size() - 1);
                    int size = arrayList.size();
                    Date time = Calendar.getInstance().getTime();
                    // today's log is still being written, so the one before it is uploaded instead
                    if (fileName.equals(new SimpleDateFormat("yyyyMMdd").format(time) + ".log")) {
                        // When today's file is the only one, there is nothing older to upload, so
                        // the method returns without deleting anything.
                        if (arrayList.size() < 2) {
                            return;
                        }
                        fileName = (String) arrayList.get(arrayList.size() - 2);
                        size--;
                    }
                    // Reads the chosen file's text, which is then sent under the "error" key with
                    // type "id".
                    String content = LogFileReader.readContent(((File) multiRoleHolder.primary).getAbsolutePath(), fileName);
                    JSONObject jSONObject = new JSONObject();
                    String msg;
                    try {
                        jSONObject.put("type", "id");
                        jSONObject.put("error", content);
                        msg = jSONObject.toString();
                    } catch (Exception unused) {
                        msg = "";
                    }
                    BugTrackReporter reporter = (BugTrackReporter) ((LogReporter) multiRoleHolder.secondary);
                    if (reporter == null) {
                        throw null;
                    }
                    SdkBridge bridge = BugTrackReporter.RPC_BRIDGE;
                    if (bridge == null) {
                        throw null;
                    }
                    boolean success = false;
                    // The RPC runs only for a non-blank message and a present service. Any
                    // Throwable from logCollect counts as no response, which leaves success false.
                    if (!TextUtil.isBlank(msg)) {
                        BugTrackMessageService service = (BugTrackMessageService) bridge.primary;
                        if (service != null) {
                            String response;
                            try {
                                response = service.logCollect(TextUtil.encode(msg));
                            } catch (Throwable unused2) {
                                response = null;
                            }
                            if (!TextUtil.isBlank(response)) {
                                // A response that is not a JSON object makes the JSONObject
                                // constructor throw JSONException out of this method. A
                                // non-boolean "success" value fails the Boolean cast.
                                success = (Boolean) new JSONObject(response).get("success");
                            }
                        }
                    }
                    // On failure the count shrinks by one so the file just sent, which sits at
                    // index size-1, stays on disk with anything newer.
                    if (!success) {
                        size--;
                    }
                    // Deletes the first size names in sorted order. Today's file always lies
                    // beyond that range when it exists, so it is never removed.
                    for (int i2 = 0; i2 < size; i2++) {
                        new File((File) multiRoleHolder.primary, (String) arrayList.get(i2)).delete();
                    }
                }
            }
        }
    }

    /**
     * Builds a new mutable map of the text plus selection and composing offsets under fixed keys,
     * boxing each int. Nothing is validated, so negative or out-of-range offsets pass through
     * unchanged.
     */
    public static HashMap buildEditingState(String str, int i, int i2, int i3, int i4) {
        HashMap map = new HashMap();
        map.put("text", str);
        map.put("selectionBase", Integer.valueOf(i));
        map.put("selectionExtent", Integer.valueOf(i2));
        map.put("composingBase", Integer.valueOf(i3));
        map.put("composingExtent", Integer.valueOf(i4));
        return map;
    }

    @Override
    public final void onFailure(Throwable th) {
        // Starts true and is cleared only for failures that are not RequestCancelledException, so
        // it is exactly the condition the kind-10 check asserts.
        boolean z = true;
        switch (this.kind) {
            case 8:
                int targets = ((SurfaceOutputConfig) this.primary).targets;
                // When targets is 2 and the failure is a cancellation, only a debug line naming
                // VideoCapture is written. Every other combination logs a warning that includes
                // the described target and the throwable.
                if (targets != 2 || !(th instanceof CancellationException)) {
                    CameraLog.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: ".concat(TargetNames.describe(targets)), th);
                    break;
                } else {
                    CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                    break;
                }
            case 9:
                if (!(th instanceof RequestCancelledException)) {
                    // A non-cancellation failure is turned into a normal completion: the completer
                    // in primary is set to null, and the boolean it returns is the checked
                    // condition.
                    Checks.checkState(null, ((FutureCompleter) this.primary).set(null));
                    break;
                } else {
                    // A cancellation cancels the future in secondary with mayInterruptIfRunning
                    // false, and the boolean it returns is the checked condition.
                    Checks.checkState(null, ((CancellableFuture) this.secondary).cancel(false));
                    break;
                }
            case 10:
                if (!(th instanceof RequestCancelledException)) {
                    z = false;
                }
                Checks.checkState("Camera surface session should only fail with request cancellation. Instead failed due to:\n" + th, z);
                ResultConsumer consumer = (ResultConsumer) this.primary;
                Surface surface = (Surface) this.secondary;
                // After the check, the consumer receives result code 1 for the surface in
                // secondary; onSuccess sends code 0 for the same surface.
                consumer.accept(new SurfaceResult(1, surface));
                break;
            default:
                CaptureRequestTracker tracker = (CaptureRequestTracker) this.secondary;
                SdkBridge sdkBridge = (SdkBridge) this.primary;
                // When the request state is already aborted, no failure is reported and the
                // pipeline is not told the request finished.
                if (!((CaptureRequestState) sdkBridge.secondary).aborted) {
                    // The config id comes from the tag bundle of the first capture config in the
                    // list, so the list must hold at least one entry; a missing tag gives -1.
                    Object obj = ((CaptureRequestConfig) ((ArrayList) sdkBridge.primary).get(0)).tagBundle.tags.get("CAPTURE_CONFIG_ID_KEY");
                    int configId = obj == null ? -1 : ((Integer) obj).intValue();
                    // Failures of any other type are wrapped in a CaptureFailedException with code
                    // 2, so the failure consumer always receives a CaptureFailedException.
                    if (!(th instanceof CaptureFailedException)) {
                        CaptureFailedException failure = new CaptureFailedException(2, "Failed to submit capture request", th);
                        CaptureFailure captureConfigIdUpdateEvent = new CaptureFailure(configId, failure);
                        tracker.processor.getClass();
                        // The consumer is called only after the main-thread check succeeds.
                        Threads.checkMainThread();
                        ((CaptureCallbacks) tracker.processor.callbacks).failureConsumer.accept(captureConfigIdUpdateEvent);
                    } else {
                        CaptureFailedException failure2 = (CaptureFailedException) th;
                        CaptureFailure captureConfigIdUpdateEvent2 = new CaptureFailure(configId, failure2);
                        tracker.processor.getClass();
                        Threads.checkMainThread();
                        ((CaptureCallbacks) tracker.processor.callbacks).failureConsumer.accept(captureConfigIdUpdateEvent2);
                    }
                    // The pipeline is told the request finished only after the failure reached the
                    // consumer.
                    tracker.pipeline.onRequestFinished();
                    break;
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 8:
                SurfaceOutputHandle output = (SurfaceOutputHandle) obj;
                output.getClass();
                SurfaceEdgeQueue queue = (SurfaceEdgeQueue) ((NodeHolder) this.secondary).node;
                // When the edge queue is already closed, the new output is closed at once instead
                // of being queued.
                if (queue.closed.get()) {
                    output.close();
                    break;
                } else {
                    // Kind 18 pairs the queue with the output for the work run on the queue. The
                    // closer built from the same output is handed to execute along with it.
                    MultiRoleRunnable task = new MultiRoleRunnable(18, queue, output);
                    Objects.requireNonNull(output);
                    queue.execute(task, new MultiRoleCloser(output, 17));
                    break;
                }
            case 9:
                Void ignored = (Void) obj;
                // Success for kind 9 sets the completer in primary to null, the same as the
                // non-cancellation failure path in onFailure.
                Checks.checkState(null, ((FutureCompleter) this.primary).set(null));
                break;
            case 10:
                Void ignored2 = (Void) obj;
                ResultConsumer consumer = (ResultConsumer) this.primary;
                Surface surface = (Surface) this.secondary;
                // Code 0 marks success; onFailure reports code 1 for the same surface.
                consumer.accept(new SurfaceResult(0, surface));
                break;
            default:
                Void ignored3 = (Void) obj;
                ((CaptureRequestTracker) this.secondary).pipeline.onRequestFinished();
                break;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        TaskSource resultHolder = (TaskSource) obj2;
        LocationClient client = (LocationClient) obj;
        ListenerHolderBox holderBox = (ListenerHolderBox) this.primary;
        LocationRequest locationRequest = (LocationRequest) this.secondary;
        client.getClass();
        ListenerHolder holder = holderBox.getHolder();
        ListenerKey listenerKey = (ListenerKey) holder.listenerKey;
        // A holder whose key is already null cannot be registered, because the key indexes the
        // client's listener map.
        Objects.requireNonNull(listenerKey);
        ApiFeature[] features = client.getAvailableFeatures();
        boolean supportsCallbackUpdates = false;
        if (features != null) {
            int i = 0;
            // Linear search for the feature by name; i ends at -1 when no feature matches, and a
            // null feature array skips the search entirely.
            while (true) {
                if (i >= features.length) {
                    i = -1;
                    break;
                } else if ("location_updates_with_callback".equals(features[i].name)) {
                    break;
                } else {
                    i++;
                }
            }
            if (i >= 0) {
                // The feature counts only at version 1 or later; an older version follows the
                // legacy path.
                supportsCallbackUpdates = features[i].getVersion() >= 1;
            }
        }
        synchronized (client.listeners) {
            ListenerTransport previousTransport = (ListenerTransport) client.listeners.get(listenerKey);
            ListenerTransport transport;
            // Without callback support an existing transport is reused and only its holder is
            // swapped. With support a fresh transport replaces the old one in the map, and the old
            // one is passed to the service beside it.
            if (previousTransport != null && !supportsCallbackUpdates) {
                ListenerHolderBox previousBox = previousTransport.holderBox;
                synchronized (previousBox) {
                    ListenerHolder currentHolder = (ListenerHolder) previousBox.holder;
                    // Identity comparison: registering the same holder again changes nothing. A
                    // different holder replaces the old one, whose listener and key are cleared so
                    // the old holder no longer carries the listener.
                    if (currentHolder != holder) {
                        currentHolder.listener = null;
                        currentHolder.listenerKey = null;
                        previousBox.holder = holder;
                    }
                    transport = previousTransport;
                    // Clearing previousTransport here means the reuse path never refers to the old
                    // transport as a separate object.
                    previousTransport = null;
                }
            } else {
                transport = new ListenerTransport(holderBox);
                client.listeners.put(listenerKey, transport);
            }
            if (supportsCallbackUpdates) {
                ServiceProxy proxy = (LocationServiceProxy) client.getService();
                // The tag joins the listener type and the listener's identity hash with "@", so
                // type "X" with hash 12345 gives "X@12345"; the legacy path builds the same tag.
                int iIdentityHashCode = System.identityHashCode(listenerKey.listener);
                String str = listenerKey.listenerType + "@" + iIdentityHashCode;
                LocationReceiver receiver = new LocationReceiver(2, previousTransport, transport, null, str);
                StatusCallbackStub statusCallback = new StatusCallbackStub(null, resultHolder);
                Parcel parcel = proxy.obtainData();
                // Receiver, request and status-callback binder are written in this order before
                // the transaction; the service side reads them in the same order.
                ParcelHelper.writeParcelable(parcel, receiver);
                ParcelHelper.writeParcelable(parcel, locationRequest);
                parcel.writeStrongBinder(statusCallback);
                proxy.transact(88, parcel);
            } else {
                ServiceProxy proxy2 = (LocationServiceProxy) client.getService();
                // The legacy path wraps the public request in a LocationRequestInternal and routes
                // the result through a ResultForwarder tied to both the result holder and the
                // transport.
                LocationRequestInternal requestInternal = new LocationRequestInternal(locationRequest, null, false, false, false, false, Long.MAX_VALUE);
                ResultForwarder forwarder = new ResultForwarder(resultHolder, transport);
                int iIdentityHashCode2 = System.identityHashCode(listenerKey.listener);
                String str2 = listenerKey.listenerType + "@" + iIdentityHashCode2;
                LocationUpdateData updateData = new LocationUpdateData(1, requestInternal, null, transport, null, forwarder, str2);
                Parcel parcel2 = proxy2.obtainData();
                ParcelHelper.writeParcelable(parcel2, updateData);
                proxy2.transact(59, parcel2);
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.primary;
        EventContext eventContext = (EventContext) this.secondary;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        PayloadEncoding encoding = EventStore.PROTOBUF_ENCODING;
        eventStore.getClass();
        ArrayList arrayList = new ArrayList();
        // When the context has no stored id, no events query runs and the list stays empty.
        Long contextId = EventStore.getContextId(sQLiteDatabase, eventContext);
        if (contextId != null) {
            // The query is limited to config.loadBatchSize rows; MultiRoleAction (role 5) turns
            // each cursor row into a PersistedEvent appended to arrayList.
            EventStore.tryWithCursor(sQLiteDatabase.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(eventStore.config.loadBatchSize)), new MultiRoleAction(eventStore, arrayList, eventContext, 5));
        }
        HashMap map = new HashMap();
        // Builds a literal IN list from the event ids: ids 4, 7 and 9 give "event_id IN (4,7,9)".
        // With no events it becomes "event_id IN ()", which SQLite accepts and which matches no
        // rows.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((PersistedEvent) arrayList.get(i)).id);
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // MetadataCollector fills map with a set of name/value entries for each event id found.
        EventStore.tryWithCursor(sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new MetadataCollector(map));
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            if (map.containsKey(persistedEvent.id)) {
                EventRecordBuilder builder = persistedEvent.event.toBuilder();
                // The event is rebuilt with every metadata entry added. listIterator.set replaces
                // it in place, so list order is kept and events without metadata stay as loaded.
                for (MetadataEntry metadataEntry : (Set<MetadataEntry>) map.get(persistedEvent.id)) {
                    builder.addMetadata(metadataEntry.key, metadataEntry.value);
                }
                listIterator.set(new PersistedEvent(persistedEvent.id, persistedEvent.context, builder.build()));
            }
        }
        return arrayList;
    }

    public final CodecWrapper obtainCodecWrapper(CodecFormat format) {
        // Takes the first reusable wrapper from the keep pool, or returns null. Each wrapper
        // passed over has its mismatchCount raised, and one reaching 3 is removed from the pool.
        // Example: a wrapper that does not match three requests in a row is dropped during the
        // third scan. Released wrappers are counted the same way.
        CodecWrapperPool pool = (CodecWrapperPool) this.primary;
        CopyOnWriteArraySet wrappers = (CopyOnWriteArraySet) pool.wrappers;
        CodecWrapper result = null;
        CodecWrapper candidate;
        // Iterating a CopyOnWriteArraySet walks a snapshot, so removing entries from the pool
        // during the loop does not disturb the iteration.
        Iterator iterator = wrappers.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = (CodecWrapper) iterator.next();
            // A wrapper qualifies when it is not released and canReuse returns anything other than
            // KEEP_CODEC_RESULT_NO.
            if (!candidate.released && candidate.canReuse(format) != ReuseResult.KEEP_CODEC_RESULT_NO) {
                break;
            }
            candidate.mismatchCount++;
            if (candidate.mismatchCount >= 3) {
                pool.remove(candidate);
            }
        }
        CodecLog.info("CodecWrapperPool", "obtain codecWrapper:" + candidate);
        if (candidate != null) {
            // The chosen wrapper is taken out of the keep pool's set directly, so the same wrapper
            // is not handed out twice. transToRunning then places it in the running pool.
            wrappers.remove(candidate);
            result = candidate;
        }
        CodecLog.info("CodecWrapperManager", "obtainCodecWrapper codecWrapper:" + result);
        return result;
    }

    /**
     * Produces a log string naming the running pool (secondary) first and the keep pool (primary)
     * second.
     */
    public final String describePools() {
        return "runningPool:" + ((CodecWrapperPool) this.secondary) + " keepPool:" + ((CodecWrapperPool) this.primary);
    }

    @Override
    public final void onReleased(Object obj) {
        MultiRoleAction action = (MultiRoleAction) this.secondary;
        ((ConcurrentLinkedQueue) action.payload).remove((SettingsConfiguration) this.primary);
        if (((ConcurrentLinkedQueue) action.payload).isEmpty()) {
            return;
        }
        Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + ((SettingsConfiguration) this.primary).generationNumber);
    }

    /**
     * Finishes a web-pay resource download. It finds the zip in the unzip directory, compares its
     * SHA-256 with the expected value in updateInfo, and on a match unpacks it, deletes the old
     * target directory and renames the unzip directory into its place. A hash mismatch leaves
     * everything on disk as it was.
     */
    public final void onDownloadSuccess() {
        PayLog.debug("LocalWebPayManager", "checkAndUpdateLocalData downloadListener onSuccess");
        WebPayResourceManager manager = (WebPayResourceManager) this.secondary;
        WebPayUpdateInfo updateInfo = (WebPayUpdateInfo) this.primary;
        if (updateInfo != null) {
            String str2 = updateInfo.sha256;
            PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 dataSHA256:" + str2);
            try {
                File[] fileArrListFiles = new File(manager.unzipDir).listFiles();
                File file = null;
                // When several zip files are present, the last one in listFiles order is used.
                for (int i = 0; i < fileArrListFiles.length; i++) {
                    if (fileArrListFiles[i].getName().endsWith(".zip")) {
                        file = fileArrListFiles[i];
                    }
                }
                String fileSha256 = FileDigest.sha256(file);
                PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 fileSha256:" + fileSha256);
                // TextUtils.equals compares the two strings with null handling, so any difference
                // in case or content between the hashes counts as a mismatch.
                if (TextUtils.equals(fileSha256, str2)) {
                    PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 unzip");
                    ZipUtil.unzip(file.getAbsolutePath(), manager.unzipDir);
                    File file2 = new File(manager.targetDir);
                    File file3 = new File(manager.unzipDir);
                    if (file2.exists()) {
                        // The old target directory is removed before the rename. The boolean from
                        // renameTo is only logged, not checked.
                        FileUtil.deleteRecursively(manager.targetDir);
                    }
                    PayLog.debug("LocalWebPayManager", "unzipAndCheckSHA256 resultReNameTo:" + file3.renameTo(file2));
                }
            } catch (Throwable th) {
                PayLog.error(th);
                EventReporter.reportError(manager.context, "biz", "LocalWebPayManager.unzipAndCheckSHA256Error", th);
            }
        }
        ((WebPayResourceManager) this.secondary).updating = false;
    }

    @Override
    public final Object execute() {
        EventStoreHolder storeHolder = (EventStoreHolder) this.primary;
        EventContext eventContext = (EventContext) this.secondary;
        EventStore eventStore = (EventStore) storeHolder.eventStore;
        eventStore.getClass();
        return (Iterable) eventStore.inTransaction(new MultiRoleHolder(1, eventStore, eventContext));
    }

    public final void transToRunning(CodecWrapper codecWrapper) {
        // Moves a wrapper from the keep pool (primary) to the running pool (secondary), then posts
        // a CodecRunnable for it to the main-thread handler, so that work runs later rather than
        // inside this call.
        CodecLog.info("CodecWrapperManager", "transToRunning codecWrapper:" + codecWrapper);
        ((CodecWrapperPool) this.primary).remove(codecWrapper);
        ((CodecWrapperPool) this.secondary).add(codecWrapper);
        CodecRunnable runnable = new CodecRunnable(codecWrapper, 0);
        MainThread.HANDLER.post(runnable);
    }

    public final void sendResult(String str, JSONObject jSONObject, boolean z) {
        // Calls the JS callback in primary with success, random (the string in secondary), code
        // and status. A JSONException while building the object is swallowed, and then the
        // callback is not invoked.
        try {
            ((JsCallback) this.primary).invoke(new JSONObject().put("success", z).put("random", (String) this.secondary).put("code", jSONObject).put("status", str));
        } catch (JSONException unused) {
        }
    }

    public final boolean hasRandom() {
        // True whenever secondary is non-null; the cast only succeeds for roles that store a
        // Boolean there.
        return ((Boolean) this.secondary) != null;
    }

    public final void transToKeep(CodecWrapper codecWrapper) {
        // The reverse of transToRunning: the wrapper leaves the running pool (secondary) for the
        // keep pool (primary), and any listener is told synchronously on this thread.
        CodecLog.info("CodecWrapperManager", "transTokeep codecWrapper:" + codecWrapper);
        ((CodecWrapperPool) this.secondary).remove(codecWrapper);
        ((CodecWrapperPool) this.primary).add(codecWrapper);
        CodecWrapperListener listener = codecWrapper.listener;
        if (listener != null) {
            listener.onTransToKeepPool();
        }
    }

    public final StreamSpecResult resolveSuggestedSpecs(int i, CameraInfoSource cameraInfoInternal, ArrayList useCases, ArrayList suggestedStreamSpecs, OptionBundle previousStreamSpecs, Range defaultTargetFpsRange, boolean z) {
        // Picks stream specifications for the camera's already-attached use cases and new ones.
        // Attached entries become AttachedSurface records. New configs get their supported sizes
        // and are checked for high-speed, strict-frame-rate and JPEG_R consistency, then ordered
        // by surface priority. Specs are resolved under a checking method chosen by how many
        // features are in play. Secondary must hold the CombinationRegistry and primary the
        // ConfigFactory. Each validation failure calls an Errors helper, after which the method
        // returns null.
        Integer defaultOption = 0;
        cameraInfoInternal.getClass();
        previousStreamSpecs.getClass();
        defaultTargetFpsRange.getClass();
        ArrayList transformedSurfaceConfigList = new ArrayList();
        String listKey = cameraInfoInternal.getCameraId();
        listKey.getClass();
        Map originalSuggestedStreamSpecMap = new LinkedHashMap();
        Map originalAttachedSurfaceMap = new LinkedHashMap();
        int attachedCount = suggestedStreamSpecs.size();
        int attachedIndex = 0;
        // Despite the parameter name, suggestedStreamSpecs holds the attached CameraUseCase
        // objects; each must already carry an attached stream spec and resolution.
        while (attachedIndex < attachedCount) {
            Object element = suggestedStreamSpecs.get(attachedIndex);
            attachedIndex++;
            CameraUseCase useCase = (CameraUseCase) element;
            StreamSpecification attachedSpec = useCase.attachedStreamSpec;
            if (attachedSpec == null) {
                Errors.illegalArgument("Attached stream spec cannot be null for already attached use cases.");
                return null;
            }
            CombinationRegistry supportedCombination = (CombinationRegistry) this.secondary;
            if (supportedCombination == null) {
                Errors.illegalState("Required value was null.");
                return null;
            }
            int inputFormat = useCase.currentConfig.getInputFormat();
            Size attachedResolution = useCase.getAttachedResolution();
            if (attachedResolution == null) {
                Errors.illegalArgument("Attached surface resolution cannot be null for already attached use cases.");
                return null;
            }
            StreamUseCaseHint streamUseCaseHint = useCase.currentConfig.getStreamUseCaseHint();
            // Presence is checked outside the lock and the entry is read inside it, so a null read
            // is checked again below.
            boolean zContainsKey = supportedCombination.combinations.containsKey(listKey);
            Checks.checkArgument("No such camera id in supported combination list: ".concat(listKey), zContainsKey);
            SurfaceCombinationSupport support;
            synchronized (supportedCombination.lock) {
                support = (SurfaceCombinationSupport) supportedCombination.combinations.get(listKey);
            }
            if (support == null) {
                Errors.illegalArgument("No such camera id in supported combination list: ".concat(listKey));
                return null;
            }
            SurfaceSpec cameraModeResolvedConfig = support.transformSurfaceConfig(i, inputFormat, attachedResolution, streamUseCaseHint);
            int inputFormat2 = useCase.currentConfig.getInputFormat();
            Size attachedResolution2 = useCase.getAttachedResolution();
            attachedResolution2.getClass();
            DynamicRangeSpec dynamicRange = attachedSpec.dynamicRange;
            ArrayList surfaceConfigTypeList = new ArrayList();
            // A stream-sharing use case contributes the capture types of all its children; any
            // other use case contributes only its own.
            if (useCase instanceof StreamSharingUseCase) {
                for (CameraUseCase child : (HashSet<CameraUseCase>) ((StreamSharingUseCase) useCase).childrenHolder.children) {
                    surfaceConfigTypeList.add(child.currentConfig.getCaptureType());
                }
            } else {
                surfaceConfigTypeList.add(useCase.currentConfig.getCaptureType());
            }
            OptionsConfig imageFormat = attachedSpec.implementationOptions;
            // Missing options fall back to session type 0, an unspecified frame-rate range, and
            // non-strict frame rate.
            int sessionType = (Integer) useCase.currentConfig.retrieveOption(UseCaseConfig.OPTION_SESSION_TYPE, defaultOption);
            ReadableConfig readableConfig = useCase.currentConfig;
            Range unspecifiedRange = StreamSpecification.FRAME_RATE_UNSPECIFIED;
            Range targetFrameRate = (Range) readableConfig.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE, unspecifiedRange);
            if (targetFrameRate == null) {
                Errors.illegalArgument("Required value was null.");
                return null;
            }
            Boolean bool = (Boolean) useCase.currentConfig.retrieveOption(UseCaseConfig.OPTION_STRICT_FRAME_RATE, Boolean.FALSE);
            Objects.requireNonNull(bool);
            boolean zBooleanValue = bool;
            UseCaseConfig useCaseConfig = useCase.currentConfig;
            Size attachedResolution3 = useCase.getAttachedResolution();
            attachedResolution3.getClass();
            int orientation = useCaseConfig.resolveOrientation(attachedResolution3);
            AttachedSurface attachedSurface = new AttachedSurface(cameraModeResolvedConfig, inputFormat2, attachedResolution2, dynamicRange, surfaceConfigTypeList, imageFormat, sessionType, targetFrameRate, zBooleanValue, orientation);
            transformedSurfaceConfigList.add(attachedSurface);
            // Insertion-ordered maps keep attached use cases in input order for all later
            // iteration and for the merged result.
            originalAttachedSurfaceMap.put(attachedSurface, useCase);
            originalSuggestedStreamSpecMap.put(useCase, attachedSpec);
        }
        // first maps each attached use case to its existing spec; second maps each AttachedSurface
        // back to its use case.
        Pair pairCreateTransformedStreamSpecs = new Pair(originalSuggestedStreamSpecMap, originalAttachedSurfaceMap);
        Object second = pairCreateTransformedStreamSpecs.second;
        second.getClass();
        Map transformedAttachedSurfaceMap = (Map) second;
        // Config resolution for the new use cases takes its compat option from
        // previousStreamSpecs, falling back to ConfigCompat.DEFAULT.
        HashMap resolvedConfigs = ConfigResolver.resolveUseCaseConfigs(useCases, (ConfigCompat) previousStreamSpecs.getOption(OptionBundle.COMPAT_OPTION, ConfigCompat.DEFAULT), (ConfigFactory) this.primary, defaultTargetFpsRange);
        String listKey2 = cameraInfoInternal.getCameraId();
        listKey2.getClass();
        Map resultSpecs = new LinkedHashMap();
        int finalMatchedFrameRateLowerBound;
        if (!useCases.isEmpty()) {
            LinkedHashMap configToUseCaseMap = new LinkedHashMap();
            LinkedHashMap configToSizeListMap = new LinkedHashMap();
            Rect sensorRect = null;
            // A NullPointerException while reading the sensor rect is swallowed, and the size
            // resolver then receives a null sensor size.
            try {
                sensorRect = cameraInfoInternal.getSensorRect();
            } catch (NullPointerException unused) {
            }
            Size sensorSize = sensorRect != null ? RectSizes.toSize(sensorRect) : null;
            OutputSizeResolver outputSizeResolver = new OutputSizeResolver(cameraInfoInternal, sensorSize);
            int newCount = useCases.size();
            int newIndex = 0;
            while (newIndex < newCount) {
                Object element = useCases.get(newIndex);
                newIndex++;
                CameraUseCase useCase2 = (CameraUseCase) element;
                Object resolved = resolvedConfigs.get(useCase2);
                if (resolved == null) {
                    Errors.illegalArgument("Required value was null.");
                    return null;
                }
                ConfigPair configPair = (ConfigPair) resolved;
                UseCaseConfig mergedConfig = useCase2.mergeConfigs(cameraInfoInternal, configPair.extendedConfig, configPair.defaultConfig);
                mergedConfig.getClass();
                configToUseCaseMap.put(mergedConfig, useCase2);
                // Each merged config keys its use case and its supported size list; both maps
                // follow the order of useCases.
                configToSizeListMap.put(mergedConfig, outputSizeResolver.getSupportedSizes(mergedConfig));
            }
            StabilizationMode stabilizationMode = UseCaseSupport.resolveStabilizationMode(useCases, new MultiRoleFunction(10, resolvedConfigs, cameraInfoInternal));
            CombinationRegistry supportedCombination2 = (CombinationRegistry) this.secondary;
            if (supportedCombination2 == null) {
                Errors.illegalState("Required value was null.");
                return null;
            }
            Set setKeySet = transformedAttachedSurfaceMap.keySet();
            ArrayList originalSuggestedSpecList = new ArrayList(setKeySet);
            boolean hasVideoCapture = UseCaseSupport.hasVideoCapture(useCases);
            stabilizationMode.getClass();
            boolean zContainsKey2 = supportedCombination2.combinations.containsKey(listKey2);
            Checks.checkArgument("No such camera id in supported combination list: ".concat(listKey2), zContainsKey2);
            SurfaceCombinationSupport support2;
            synchronized (supportedCombination2.lock) {
                support2 = (SurfaceCombinationSupport) supportedCombination2.combinations.get(listKey2);
            }
            if (support2 == null) {
                Errors.illegalArgument("No such camera id in supported combination list: ".concat(listKey2));
                return null;
            }
            DisplayInfo displayInfo = support2.displayInfo;
            // The preview size is recomputed under the display lock on every call, so display
            // changes are picked up before sizes are chosen.
            synchronized (displayInfo.lock) {
                displayInfo.previewSize = displayInfo.computePreviewSize();
            }
            // On the first call the size definition is built in full. Later calls copy every field
            // except the preview size, which takes the value just recomputed.
            if (support2.sizeDefinition == null) {
                support2.refreshSizeDefinition();
            } else {
                Size previewSize = support2.displayInfo.getPreviewSize();
                Size analysisSize = support2.getSizeDefinition().analysisSize;
                LinkedHashMap s720pSizeMap = support2.getSizeDefinition().s720pSizeMap;
                LinkedHashMap s1440pSizeMap = support2.getSizeDefinition().s1440pSizeMap;
                Size recordSize = support2.getSizeDefinition().recordSize;
                LinkedHashMap maximumSizeMap = support2.getSizeDefinition().maximumSizeMap;
                LinkedHashMap maximum4x3SizeMap = support2.getSizeDefinition().maximum4x3SizeMap;
                LinkedHashMap maximum16x9SizeMap = support2.getSizeDefinition().maximum16x9SizeMap;
                LinkedHashMap ultraMaximumSizeMap = support2.getSizeDefinition().ultraMaximumSizeMap;
                support2.sizeDefinition = new SurfaceSizeSpec(analysisSize, s720pSizeMap, previewSize, s1440pSizeMap, recordSize, maximumSizeMap, maximum4x3SizeMap, maximum16x9SizeMap, ultraMaximumSizeMap);
            }
            Range fpsRange = HighSpeedResolver.DEFAULT_FPS_RANGE;
            Iterable newConfigs = configToSizeListMap.keySet();
            newConfigs.getClass();
            ArrayList attachedSessionTypes = new ArrayList(IterableSupport.sizeOrDefault(originalSuggestedSpecList, 10));
            int size = originalSuggestedSpecList.size();
            for (int i2 = 0; i2 < size; i2++) {
                attachedSessionTypes.add(Integer.valueOf(((AttachedSurface) originalSuggestedSpecList.get(i2)).sessionType));
            }
            ArrayList newSessionTypes = new ArrayList(IterableSupport.sizeOrDefault(newConfigs, 10));
            for (UseCaseConfig config : (Iterable<UseCaseConfig>) newConfigs) {
                Integer num = (Integer) config.retrieveOption(UseCaseConfig.OPTION_SESSION_TYPE, defaultOption);
                num.getClass();
                newSessionTypes.add(num);
            }
            // Session types of attached surfaces come first, followed by those of the new configs.
            ArrayList resultList = ListSupport.plus(attachedSessionTypes, newSessionTypes);
            // session type 1 is high-speed
            boolean isHighSpeed = false;
            int resultCount = resultList.size();
            for (int i3 = 0; i3 < resultCount; i3++) {
                if (((Number) resultList.get(i3)).intValue() == 1) {
                    isHighSpeed = true;
                    break;
                }
            }
            // High-speed is all or nothing: [1, 1] passes, [1, 0] is rejected, and [0, 0] is
            // simply not high-speed.
            if (isHighSpeed && !resultList.isEmpty()) {
                for (int i3 = 0; i3 < resultCount; i3++) {
                    if (((Number) resultList.get(i3)).intValue() != 1) {
                        Errors.illegalArgument("All sessionTypes should be high-speed when any of them is high-speed");
                        return null;
                    }
                }
            }
            Map filteredSizeListMap;
            if (isHighSpeed) {
                HighSpeedResolver highSpeedResolver = support2.highSpeedResolver;
                highSpeedResolver.getClass();
                // Only size arrangements the camera lists as supported for high-speed survive.
                // Each config's list is then cut to those sizes in its own order, so a config can
                // end with an empty list.
                Iterable allPossibleSizeArrangement = (Iterable) HighSpeedResolver.arrangeSizes(ListSupport.toList((Iterable) configToSizeListMap.values()));
                ArrayList supportedSizes = new ArrayList();
                for (Object next : allPossibleSizeArrangement) {
                    Size candidateSize = (Size) next;
                    if (((List) highSpeedResolver.supportedHighSpeedSizes.getValue()).contains(candidateSize)) {
                        supportedSizes.add(next);
                    }
                }
                int capacity = MapSupport.capacityFor(configToSizeListMap.size());
                filteredSizeListMap = new LinkedHashMap(capacity);
                for (Map.Entry entry : (Set<Map.Entry>) configToSizeListMap.entrySet()) {
                    Object key = entry.getKey();
                    Iterable sizeList = (Iterable) (List) entry.getValue();
                    ArrayList keptSizes = new ArrayList();
                    for (Object sizeElement : sizeList) {
                        if (supportedSizes.contains((Size) sizeElement)) {
                            keptSizes.add(sizeElement);
                        }
                    }
                    filteredSizeListMap.put(key, keptSizes);
                }
            } else {
                filteredSizeListMap = configToSizeListMap;
            }
            List configs = ListSupport.toList(filteredSizeListMap.keySet());
            ArrayList configIndicesByPriority = new ArrayList();
            ArrayList priorities = new ArrayList();
            // Collects the distinct surface priorities, defaulting each missing one to 0.
            for (UseCaseConfig config : (List<UseCaseConfig>) configs) {
                Integer priority = (Integer) config.retrieveOption(UseCaseConfig.OPTION_SURFACE_PRIORITY, defaultOption);
                priority.getClass();
                if (!priorities.contains(priority)) {
                    priorities.add(priority);
                }
            }
            if (priorities.size() > 1) {
                Collections.sort(priorities);
            }
            // highest priority first
            Collections.reverse(priorities);
            // Builds config indices in descending priority with stable order inside a priority.
            // Configs A:0, B:2, C:0, D:1 give priorities [2, 1, 0] and indices [1, 3, 0, 2].
            // indexOf is exact here because map keys are distinct.
            int priorityCount = priorities.size();
            int priorityIndex = 0;
            while (priorityIndex < priorityCount) {
                Object element = priorities.get(priorityIndex);
                priorityIndex++;
                int priorityValue = ((Number) element).intValue();
                Iterator configIterator = configs.iterator();
                while (configIterator.hasNext()) {
                    ReadableConfig config = (UseCaseConfig) configIterator.next();
                    if (priorityValue == ((Integer) config.retrieveOption(UseCaseConfig.OPTION_SURFACE_PRIORITY, defaultOption)).intValue()) {
                        configIndicesByPriority.add(Integer.valueOf(configs.indexOf(config)));
                    }
                }
            }
            // The dynamic-range resolver sees attached surfaces, the new configs and the priority
            // order, and returns one range per entry.
            LinkedHashMap resolvedDynamicRanges = support2.dynamicRangeResolver.resolve(originalSuggestedSpecList, configs, configIndicesByPriority);
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = " + resolvedDynamicRanges);
            }
            // 4101 is ImageFormat.JPEG_R
            boolean hasJpegR = false;
            int size3 = originalSuggestedSpecList.size();
            for (int i3 = 0; i3 < size3; i3++) {
                if (((AttachedSurface) originalSuggestedSpecList.get(i3)).imageFormat == 4101) {
                    hasJpegR = true;
                    break;
                }
            }
            // New configs are scanned only when no attached surface already uses the format.
            if (!hasJpegR) {
                Iterator keyIterator = filteredSizeListMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    if (((UseCaseConfig) keyIterator.next()).getInputFormat() == 4101) {
                        hasJpegR = true;
                        break;
                    }
                }
            }
            // Attached surfaces and new configs must all agree on strict frame rate. [false,
            // false, true] is rejected, and with no entries at all it counts as false.
            Boolean boolValueOf = null;
            for (int i3 = 0; i3 < size3; i3++) {
                boolean zIsStrictFpsRequired = ((AttachedSurface) originalSuggestedSpecList.get(i3)).strictFrameRateRequired;
                if (boolValueOf != null && !boolValueOf.equals(zIsStrictFpsRequired)) {
                    Errors.illegalState("All isStrictFpsRequired should be the same");
                    return null;
                }
                boolValueOf = zIsStrictFpsRequired;
            }
            for (UseCaseConfig config : (List<UseCaseConfig>) configs) {
                Boolean bool2 = (Boolean) config.retrieveOption(UseCaseConfig.OPTION_STRICT_FRAME_RATE, Boolean.FALSE);
                Objects.requireNonNull(bool2);
                if (boolValueOf != null && !boolValueOf.equals(bool2)) {
                    Errors.illegalState("All isStrictFpsRequired should be the same");
                    return null;
                }
                boolValueOf = bool2;
            }
            boolean zBooleanValue3 = boolValueOf != null ? boolValueOf.booleanValue() : false;
            Range target = StreamSpecification.FRAME_RATE_UNSPECIFIED;
            target.getClass();
            // The target range starts unspecified and is folded through every attached surface's
            // range first, then each new config's range in priority order.
            for (int i3 = 0; i3 < size3; i3++) {
                Range tempRange = ((AttachedSurface) originalSuggestedSpecList.get(i3)).targetFrameRate;
                tempRange.getClass();
                target = SurfaceCombinationSupport.updateTargetFrameRate(tempRange, target, zBooleanValue3);
            }
            int indexCount = configIndicesByPriority.size();
            for (int i3 = 0; i3 < indexCount; i3++) {
                ReadableConfig config = (UseCaseConfig) configs.get(((Number) configIndicesByPriority.get(i3)).intValue());
                Range unspecified = StreamSpecification.FRAME_RATE_UNSPECIFIED;
                Range rangeIntersect = (Range) config.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE, unspecified);
                rangeIntersect.getClass();
                target = SurfaceCombinationSupport.updateTargetFrameRate(rangeIntersect, target, zBooleanValue3);
            }
            boolean zBooleanValue4 = Boolean.valueOf(zBooleanValue3);
            boolean previewStabilization = stabilizationMode == StabilizationMode.PREVIEW;
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " + support2.previewStabilizationSupported + ", isFeatureComboInvocation = " + z);
            }
            // Preview stabilization without camera support is rejected only for feature-combo
            // invocations (z true); otherwise the combination is left to the checks below.
            if (previewStabilization && !support2.previewStabilizationSupported && z) {
                Errors.illegalArgument("Preview stabilization is not supported by the camera.");
                return null;
            }
            target.getClass();
            // The bit depth becomes 10 as soon as any resolved dynamic range has bit depth 10, and
            // stays 8 otherwise.
            int bitDepth = 8;
            Iterator rangeIterator = resolvedDynamicRanges.values().iterator();
            while (rangeIterator.hasNext()) {
                if (((DynamicRangeSpec) rangeIterator.next()).bitDepth == 10) {
                    bitDepth = 10;
                    break;
                }
            }
            FeatureSettings featureSettings = new FeatureSettings(i, bitDepth, hasVideoCapture, stabilizationMode, hasJpegR, isHighSpeed, z, false, target, zBooleanValue4);
            // The base settings are checked before any copy is made, so invalid settings fail
            // before resolution starts.
            support2.checkFeatureSettings(featureSettings);
            Collection dynamicRangeValues = resolvedDynamicRanges.values();
            ComboCheckingMethod checkingMethod;
            // When z is true, HDR, an upper frame-rate bound of 60, stabilization ON or PREVIEW,
            // and JPEG_R each add 1. Example: HDR at 60 fps counts 2, which selects
            // WITH_FEATURE_COMBO. JPEG_R alone counts 1, which tries without the combo first. A
            // count of 0, or z false, means WITHOUT_FEATURE_COMBO.
            if (!z) {
                checkingMethod = ComboCheckingMethod.WITHOUT_FEATURE_COMBO;
            } else {
                int featureCount = dynamicRangeValues.contains(DynamicRangeSpec.HDR) ? 1 : 0;
                Integer upper = (Integer) target.getUpper();
                if (upper != null && upper.intValue() == 60) {
                    featureCount++;
                }
                if (stabilizationMode == StabilizationMode.ON || stabilizationMode == StabilizationMode.PREVIEW) {
                    featureCount++;
                }
                if (hasJpegR) {
                    featureCount++;
                }
                if (featureCount > 1) {
                    checkingMethod = ComboCheckingMethod.WITH_FEATURE_COMBO;
                } else if (featureCount == 1) {
                    checkingMethod = ComboCheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT;
                } else {
                    checkingMethod = ComboCheckingMethod.WITHOUT_FEATURE_COMBO;
                }
            }
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = " + checkingMethod);
            }
            SpecResolution specResolution;
            // Each branch makes a copy of featureSettings with copyWith, checks it, and resolves
            // specs from the same inputs, so only the copied settings differ between branches.
            switch (checkingMethod) {
                case WITHOUT_FEATURE_COMBO: {
                    FeatureSettings withoutCombo = FeatureSettings.copyWith(featureSettings, false, null, 895);
                    support2.checkFeatureSettings(withoutCombo);
                    specResolution = support2.resolveSpecs(withoutCombo, originalSuggestedSpecList, filteredSizeListMap, configs, configIndicesByPriority, resolvedDynamicRanges);
                    break;
                }
                case WITH_FEATURE_COMBO: {
                    if (z) {
                        Range unusedRange = StreamSpecification.FRAME_RATE_UNSPECIFIED;
                    }
                    FeatureSettings withCombo = FeatureSettings.copyWith(featureSettings, true, target, 639);
                    support2.checkFeatureSettings(withCombo);
                    specResolution = support2.resolveSpecs(withCombo, originalSuggestedSpecList, filteredSizeListMap, configs, configIndicesByPriority, resolvedDynamicRanges);
                    break;
                }
                case WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT: {
                    // Only an IllegalArgumentException from the attempt without the combo triggers
                    // the retry with the combo. An exception from the retry propagates to the
                    // caller.
                    try {
                        FeatureSettings withoutCombo = FeatureSettings.copyWith(featureSettings, false, null, 895);
                        support2.checkFeatureSettings(withoutCombo);
                        specResolution = support2.resolveSpecs(withoutCombo, originalSuggestedSpecList, filteredSizeListMap, configs, configIndicesByPriority, resolvedDynamicRanges);
                    } catch (IllegalArgumentException e) {
                        if (CameraLog.isDebugEnabled("CXCP")) {
                            Log.d("CXCP", "Failed to find a supported combination without feature combo, trying again with feature combo", e);
                        }
                        FeatureSettings withCombo = FeatureSettings.copyWith(featureSettings, true, null, 895);
                        support2.checkFeatureSettings(withCombo);
                        specResolution = support2.resolveSpecs(withCombo, originalSuggestedSpecList, filteredSizeListMap, configs, configIndicesByPriority, resolvedDynamicRanges);
                    }
                    break;
                }
                default:
                    Unreachable.fail();
                    return null;
            }
            LinkedHashMap surfaceSizes = specResolution.surfaceSizes;
            LinkedHashMap attachedSpecs = specResolution.attachedSpecs;
            finalMatchedFrameRateLowerBound = specResolution.frameRateBound;
            // Every new use case must receive a size-resolved spec; a missing one ends the method
            // with a failure.
            for (Map.Entry entry : (Set<Map.Entry>) configToUseCaseMap.entrySet()) {
                Object useCaseValue = entry.getValue();
                Object spec = surfaceSizes.get(entry.getKey());
                if (spec == null) {
                    Errors.illegalArgument("Required value was null.");
                    return null;
                }
                resultSpecs.put(useCaseValue, spec);
            }
            // Attached specs returned by the resolver are copied only for surfaces that map back
            // to a known attached use case.
            for (Map.Entry entry : (Set<Map.Entry>) attachedSpecs.entrySet()) {
                if (transformedAttachedSurfaceMap.containsKey(entry.getKey())) {
                    Object attachedUseCase = transformedAttachedSurfaceMap.get(entry.getKey());
                    if (attachedUseCase == null) {
                        Errors.illegalArgument("Required value was null.");
                        return null;
                    }
                    resultSpecs.put(attachedUseCase, entry.getValue());
                }
            }
        } else {
            // With no new use cases, nothing is resolved and the frame-rate bound is reported as
            // Integer.MAX_VALUE.
            finalMatchedFrameRateLowerBound = Integer.MAX_VALUE;
        }
        Object first = pairCreateTransformedStreamSpecs.first;
        first.getClass();
        // The original attached specs and the newly resolved specs are merged by MapSupport.merge
        // into the returned result.
        LinkedHashMap finalStreamSpecs = MapSupport.merge((Map) first, resultSpecs);
        return new StreamSpecResult(finalMatchedFrameRateLowerBound, finalStreamSpecs);
    }

    /**
     * Creates a pool only when none exists for these attributes, so repeated calls with equal
     * AudioAttributes are no-ops. A new pool allows 32 streams, is logged, is wrapped in a
     * SoundPoolHolder, gets a load-complete handler tied to this holder, and is then cached.
     */
    public final void getOrCreateSoundPool(AudioAttributesSource source) {
        AudioAttributes attributes = source.toAudioAttributes();
        HashMap pools = (HashMap) this.secondary;
        if (!pools.containsKey(attributes)) {
            SoundPool soundPoolBuild = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(32).build();
            ((DebugLogger) this.primary).log("Create SoundPool with " + attributes);
            SoundPoolHolder poolHolder = new SoundPoolHolder(Objects.requireNonNull(soundPoolBuild));
            soundPoolBuild.setOnLoadCompleteListener(new LoadCompleteHandler(this, poolHolder));
            pools.put(attributes, poolHolder);
        }
    }

    @Override
    public final void setCallback(Object obj, CompletionCallback callback) {
        this.primary = callback;
    }

    /**
     * Copies both maps while holding each map's own lock, then iterates the copies, so no lock is
     * held during callbacks. With z false, only entries whose Boolean value is true are acted on;
     * with z true, every entry is.
     */
    public final void notifyStatus(boolean z, Status status) {
        HashMap map;
        HashMap map2;
        synchronized (((Map) this.primary)) {
            map = new HashMap((Map) this.primary);
        }
        synchronized (((Map) this.secondary)) {
            map2 = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!z && !((Boolean) entry.getValue()).booleanValue()) {
                continue;
            }
            entry.getKey().getClass();
            PendingResults.failUnsupported();
            return;
        }
        // Each qualifying task is failed with an ApiStatusException carrying the given status.
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (!z && !((Boolean) entry2.getValue()).booleanValue()) {
                continue;
            }
            ((TaskSource) entry2.getKey()).setException(new ApiStatusException(status));
        }
    }

    @Override
    public final void onCancel() {
        // Drops the callback stored by setCallback.
        this.primary = null;
    }

    @Override
    public final void onComplete(CompletedTask completedTask) {
        ((Map) ((MultiRoleHolder) this.secondary).secondary).remove((TaskSource) this.primary);
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onDeselectFeatureSuccess(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i) {
        RichMediaSynchronizer synchronizer = (RichMediaSynchronizer) this.secondary;
        synchronizer.postEvent(null, 305, i, 0, null);
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onDeselectFeatureSuccess(synchronizer, i);
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequesterListener
    public final void onFeatureDataRequestFailure(ITPNativeRichMediaAsyncRequester iTPNativeRichMediaAsyncRequester, int i, int i2, int i3) {
        ((ITPRichMediaAsyncRequesterListener) this.primary).onFeatureDataRequestFailure((MultiRoleBridge) this.secondary, i, i2, i3);
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequesterListener
    public final void onFeatureDataRequestSuccess(ITPNativeRichMediaAsyncRequester iTPNativeRichMediaAsyncRequester, int i, int i2, TPNativeRichMediaFeatureData tPNativeRichMediaFeatureData) {
        ((ITPRichMediaAsyncRequesterListener) this.primary).onFeatureDataRequestSuccess((MultiRoleBridge) this.secondary, i, i2, new TPRichMediaFeatureData(tPNativeRichMediaFeatureData));
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaInnerProcessorCallback
    public final long onGetCurrentPositionMs(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor) {
        TaggedHolder taggedHolder = (TaggedHolder) this.primary;
        if (taggedHolder == null) {
            return -1L;
        }
        long positionMs = ((PlayerCore) taggedHolder.target).getCurrentPositionMs();
        ((RichMediaSynchronizer) this.secondary).postEvent(null, 311, (int) positionMs, 0, null);
        return positionMs;
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequesterListener
    public final void onRequesterError(ITPNativeRichMediaAsyncRequester iTPNativeRichMediaAsyncRequester, int i) {
        ((ITPRichMediaAsyncRequesterListener) this.primary).onRequesterError((MultiRoleBridge) this.secondary, i);
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.async.ITPNativeRichMediaAsyncRequesterListener
    public final void onRequesterPrepared(ITPNativeRichMediaAsyncRequester iTPNativeRichMediaAsyncRequester) {
        ((ITPRichMediaAsyncRequesterListener) this.primary).onRequesterPrepared((MultiRoleBridge) this.secondary);
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onRichMediaError(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i) {
        RichMediaSynchronizer synchronizer = (RichMediaSynchronizer) this.secondary;
        synchronizer.postEvent(null, 308, i, 0, null);
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onRichMediaError(synchronizer, i);
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onRichMediaFeatureData(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i, TPNativeRichMediaFeatureData tPNativeRichMediaFeatureData) {
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onRichMediaFeatureData((RichMediaSynchronizer) this.secondary, i, new TPRichMediaFeatureData(tPNativeRichMediaFeatureData));
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onRichMediaFeatureFailure(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i, int i2) {
        RichMediaSynchronizer synchronizer = (RichMediaSynchronizer) this.secondary;
        synchronizer.postEvent(null, 310, i, i2, null);
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onRichMediaFeatureFailure(synchronizer, i, i2);
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onRichMediaInfo(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i, long j, long j2, long j3, Object obj) {
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onRichMediaInfo((RichMediaSynchronizer) this.secondary, i, j, j2, j3, obj);
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onRichMediaPrepared(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor) {
        RichMediaSynchronizer synchronizer = (RichMediaSynchronizer) this.secondary;
        synchronizer.postEvent(null, 301, 0, 0, synchronizer.getFeatures());
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onRichMediaPrepared(synchronizer);
        }
    }

    @Override // com.tencent.thumbplayer.tcmedia.core.richmedia.ITPNativeRichMediaProcessorCallback
    public final void onSelectFeatureSuccess(ITPNativeRichMediaProcessor iTPNativeRichMediaProcessor, int i) {
        RichMediaSynchronizer synchronizer = (RichMediaSynchronizer) this.secondary;
        synchronizer.postEvent(null, 303, i, 0, null);
        ITPRichMediaSynchronizerListener iTPRichMediaSynchronizerListener = (ITPRichMediaSynchronizerListener) this.primary;
        if (iTPRichMediaSynchronizerListener != null) {
            iTPRichMediaSynchronizerListener.onSelectFeatureSuccess(synchronizer, i);
        }
    }

    /**
     * Sets only kind; primary and secondary stay null, and the boolean is ignored.
     */
    public MultiRoleHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 14 keeps the holder in primary and a new SdkBridge of role 11 in secondary.
     */
    public MultiRoleHolder(TaggedHolder taggedHolder) {
        this.kind = 14;
        SdkBridge sdkBridge = new SdkBridge(11);
        this.primary = taggedHolder;
        this.secondary = sdkBridge;
    }

    /**
     * Kind 7 leaves secondary null; resolveSuggestedSpecs fails while it stays null.
     */
    public MultiRoleHolder(ConfigFactory configFactory) {
        this.kind = 7;
        this.primary = configFactory;
        this.secondary = null;
    }

    /**
     * Kind 3 stores the connector in primary and the shared EmptyState in secondary.
     */
    public MultiRoleHolder(ServiceConnector connector) {
        this.kind = 3;
        ApiRegistry apiService = ApiRegistry.DEFAULT;
        this.primary = connector;
        this.secondary = EmptyState.INSTANCE;
    }

    /**
     * Kind 5 starts with an empty sound-pool cache in secondary, filled by getOrCreateSoundPool.
     */
    public MultiRoleHolder(DebugLogger logger) {
        this.kind = 5;
        this.primary = logger;
        this.secondary = new HashMap();
    }

    /**
     * Kind 12 opens a JSON-coded channel named "flutter/textinput" with a bridge (role 18) back to
     * this holder as handler; secondary stays null.
     */
    public MultiRoleHolder(MessengerHost messengerHost) {
        this.kind = 12;
        MultiRoleBridge handler = new MultiRoleBridge(this, 18);
        MethodChannelHelper channel = new MethodChannelHelper(messengerHost, "flutter/textinput", MultiRoleCallback.JSON_CODEC);
        this.primary = channel;
        channel.setMethodCallHandler(handler);
    }

    /**
     * General form: obj goes to primary and obj2 to secondary, with no defaults.
     */
    public MultiRoleHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Kind 2 attaches the view's IME compat on API 33 and later, then links the bridge back to
     * this holder through owner.
     */
    public MultiRoleHolder(View view, InputMethodManager inputMethodManager, MultiRoleBridge bridge) {
        this.kind = 2;
        if (Build.VERSION.SDK_INT >= 33) {
            ImeCompat.attach(view);
        }
        this.secondary = view;
        this.primary = inputMethodManager;
        bridge.owner = this;
    }

    /**
     * Note the reversed order: obj goes to secondary and obj2 to primary; the boolean only selects
     * this overload.
     */
    public MultiRoleHolder(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Only the synchronizer is stored. primary stays null until set, and the rich-media processor
     * callbacks check for that before forwarding.
     */
    public MultiRoleHolder(RichMediaSynchronizer synchronizer, int i) {
        this.kind = i;
        this.secondary = synchronizer;
    }
}
