/*
 * Holds one target object and an integer type, and acts as whatever its constructor stored: a
 * string map, a Properties bag, a log tag scope, a player callback relay, a Flutter surface
 * wrapper, a WebView boundary wrapper, a binder call or a two-entry message schema lookup. Each
 * instance method casts target to the kind it expects, so callers may only use the methods that
 * fit the stored object. The player callbacks check the PlayerCore's callback gate and forward to
 * its listener, sometimes changing player state first. The map and Properties forms serialize to
 * JSON through toJsonArrayString and toString. Static helpers read device facts and return text,
 * falling back to "", "0" or null on failure.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.gms.location.LocationAvailability;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;
import com.tencent.thumbplayer.tcmedia.api.TPAudioFrameBuffer;
import com.tencent.thumbplayer.tcmedia.api.TPPostProcessFrameBuffer;
import com.tencent.thumbplayer.tcmedia.api.TPSubtitleData;
import com.tencent.thumbplayer.tcmedia.api.TPVideoFrameBuffer;
import com.tencent.thumbplayer.tcmedia.tplayer.plugins.report.c;
import com.tencent.thumbplayer.tcmedia.utils.TPLogUtil;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedHolder implements RemoteCall, SurfaceProducerHandle, WebViewProviderBridge, SuccessListener, ResultListener, QualityReportListener, PlayerTickListener, PlayerCompletionListener, PlayerStallListener, PlayerProgressListener, PlayerEventListener, PlayerTimingListener, PlayerVideoFrameListener, PlayerAudioFrameListener, PlayerSubtitleListener, PlayerVideoProcessListener, PlayerAudioProcessListener, HandlerBinding, FeatureBinding, StoreBinding, ServiceBinding, MessageInfoSource {
   /**
    * Shared instance with type 12 and a null target, because the two-argument constructor it uses
    * stores no target.
    */
   public static final TaggedHolder DEFAULT_HOLDER = new TaggedHolder(12, false);
   // Selects what kind of object target holds and how type-dependent calls behave.
   public final int type;
   /**
    * Methods cast this directly, so a call that does not fit the stored object throws
    * ClassCastException; release() sets it to null.
    */
   public Object target;

   /**
    * Leaves target null; the boolean is not read.
    */
   public TaggedHolder(int variant, boolean flag) {
      this.type = variant;
   }

   public TaggedHolder(int variant) {
      this.type = variant;
      // Type 9 gets an empty insertion-ordered map, as the JSON-array constructor does; any other
      // type gets a CallbackRegistry whose handler refers back to this holder.
      switch (this.type) {
         case 9:
            this.target = new LinkedHashMap();
            break;
         default:
            HolderCallback handler = new HolderCallback(this);
            this.target = new CallbackRegistry(handler);
      }
   }

   /**
    * Type 10 wraps a new LogScope for the owner and tag, which the logging helpers read.
    */
   public TaggedHolder(LogScope owner, String tag) {
      this.type = 10;
      this.target = new LogScope(owner, tag);
   }

   public TaggedHolder(RequestHandler handler) {
      this.type = 8;
      int fallback = HandlerDefaults.defaultValue;
      this.target = handler;
   }

   /**
    * Parses a JSON array of two-element arrays into the map, e.g. [["a","1"],["b","2"]] gives
    * {a=1, b=2} in that order. A repeated key keeps its first position but takes the later value.
    * Any parse error goes to ErrorReporter and stops the loop, leaving the pairs already read.
    */
   public TaggedHolder(String data) {
      this.type = 9;
      this.target = new LinkedHashMap();

      try {
         JSONArray entries = new JSONArray(data);

         for(int i = 0; i < entries.length(); ++i) {
            JSONArray pair = entries.getJSONArray(i);
            ((Map)this.target).put(pair.getString(0), pair.getString(1));
         }
      } catch (Throwable e) {
         ErrorReporter.report(e);
      }
   }

   /**
    * Copies each entry through putString, so keys and values must be Strings or the cast throws
    * ClassCastException; a null argument leaves the bag empty.
    */
   public TaggedHolder(Properties props) {
      this.type = 15;
      this.target = new Properties();
      if (props != null) {
         for(Map.Entry<Object, Object> entry : props.entrySet()) {
            this.putString((String)entry.getKey(), (String)entry.getValue());
         }

      }
   }

   public TaggedHolder(FeatureHandler feature, FeatureArgs args) {
      this.type = 16;
      this.target = feature;
   }

   /**
    * Generic form: stores any object under a caller-chosen type, so the caller decides which
    * methods may be used.
    */
   public TaggedHolder(Object obj, int tag) {
      this.type = tag;
      this.target = obj;
   }

   /**
    * Type 20 wraps a UsageLogger, built from the context, a SharedPrefManager and a LogUploader,
    * inside a TaggedValue tagged 7.
    */
   public TaggedHolder(Context context) {
      this.type = 20;
      LoggingOptions options = new LoggingOptions();
      this.target = new TaggedValue(new UsageLogger(context, new SharedPrefManager(context), new LogUploader(context, options, 0)), 7);
   }

   /**
    * Target must be a LocationAvailability and the argument a LocationTracker. Under the tracker's
    * lock it returns quietly when the availability's d field is below 1000 or location services
    * are enabled; otherwise it sends locationServicesDisabled to the owner's error callback, if
    * one is set.
    */
   @Override
   public void onLocationAvailability(Object ob) {
      LocationTracker location = (LocationTracker)ob;
      LocationAvailability availability = (LocationAvailability)this.target;
      synchronized(location) {
         if (availability.d < 1000 || LocationServiceStatus.isEnabled(location.context)) {
            return;
         }

         ErrorCallback errorCallback = location.owner.errorCallback;
         if (errorCallback != null) {
            errorCallback.onError(LocationErrorCode.locationServicesDisabled);
         }

      }
   }

   /**
    * The subtitle, audio-frame, video-frame and post-process callbacks pass only when the player's
    * callback gate allows code 7.
    */
   @Override
   public void onSubtitleData(TPSubtitleData subtitleData) {
      PlayerCore visitor = (PlayerCore)this.target;
      if (visitor.callbackGate.allows(7)) {
         visitor.listener.onSubtitleData(subtitleData);
      }
   }

   @Override
   public void onAudioFrame(TPAudioFrameBuffer audioFrame) {
      PlayerCore visitor = (PlayerCore)this.target;
      if (visitor.callbackGate.allows(7)) {
         visitor.listener.onAudioFrame(audioFrame);
      }
   }

   /**
    * Returns "" when ACCESS_NETWORK_STATE is not granted, "WIFI" for connection type 1, a
    * generation label for type 0 (mobile), and null for no active network, any other type, or any
    * exception.
    */
   public static String getNetworkType(Context context) {
      if (isPermissionDenied(context, "android.permission.ACCESS_NETWORK_STATE")) {
         return "";
      } else {
         try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
               if (activeNetworkInfo.getType() == 1) {
                  return "WIFI";
               } else if (activeNetworkInfo.getType() == 0) {
                  // Mobile subtypes are grouped by the listed codes; e.g. subtype 13 gives "4G",
                  // while an unlisted subtype such as 20 gives "UNKNOW".
                  switch(activeNetworkInfo.getSubtype()) {
                  case 1:
                  case 2:
                  case 4:
                  case 7:
                  case 11:
                     return "2G";
                  case 3:
                  case 5:
                  case 6:
                  case 8:
                  case 9:
                  case 10:
                  case 12:
                  case 14:
                  case 15:
                     return "3G";
                  case 13:
                     return "4G";
                  default:
                     return "UNKNOW";
                  }
               } else {
                  return null;
               }
            } else {
               return null;
            }
         } catch (Throwable e) {
            return null;
         }
      }
   }

   /**
    * True for any result other than 0, the value PackageManager returns for a granted permission.
    */
   public static boolean isPermissionDenied(Context context, String permissionName) {
      int returnCode = context.getPackageManager().checkPermission(permissionName, context.getPackageName());
      return returnCode != 0;
   }

   /**
    * Multiplies available blocks by block size for /sdcard, e.g. 1000 blocks of 4096 bytes give
    * 4096000; if StatFs fails the total stays 0.
    */
   public static String getAvailableStorageBytes() {
      long avai = 0L;

      try {
         StatFs data = new StatFs("/sdcard");
         long blockSize = (long)data.getBlockSize();
         long availableBlocks = (long)data.getAvailableBlocks();
         avai = availableBlocks * blockSize;
      } catch (Throwable e) {
      }

      return StringUtil.concat(avai, "");
   }

   // Returns the value part of the first line of /proc/cpuinfo, or "" when it can't be read.
   public static String getCpuInfo() {
      String cpuInfo = "";
      Reader reader = null;
      BufferedReader bufferedReader = null;

      try {
         reader = new FileReader("/proc/cpuinfo");
         bufferedReader = new BufferedReader(reader);
         String firstline = bufferedReader.readLine();
         // The limit of 2 keeps later colons inside the value, e.g. "Processor\t: ARMv7 rev 1"
         // yields "ARMv7 rev 1". An empty file gives a null first line, which throws and leaves
         // the default "".
         String[] datas = firstline.split(":\\s+", 2);
         if (datas != null && datas.length > 1) {
            cpuInfo = datas[1];
         }
      } catch (Throwable e) {
      }

      // Close failures are ignored, so the method never throws.
      if (reader != null) {
         try {
            reader.close();
         } catch (Throwable e) {
         }
      }

      if (bufferedReader != null) {
         try {
            bufferedReader.close();
         } catch (Throwable e) {
         }
      }

      return cpuInfo;
   }

   public static String getBootTimestamp() {
      String bootTimestamp = "";

      try {
         // Wall-clock time minus time since boot estimates when the device booted.
         long bootTimeTickCount = System.currentTimeMillis() - SystemClock.elapsedRealtime();
         // Subtracting the remainder drops the milliseconds, e.g. 123456 becomes 123000, before
         // the value is turned into text.
         bootTimestamp = bootTimeTickCount - bootTimeTickCount % 1000L + "";
      } catch (Throwable e) {
      }

      return bootTimestamp;
   }

   /**
    * The logging helpers need a type-10 holder: target must be a LogScope, whose tag labels each
    * message.
    */
   public void logWarn(String msg) {
      LogScope proxy = (LogScope)this.target;
      TPLogUtil.w(proxy.tag, msg);
   }

   public void logInfo(String msg) {
      LogScope proxy = (LogScope)this.target;
      TPLogUtil.i(proxy.tag, msg);
   }

   @Override
   public String toString() {
      String result;
      // Only type 15 has custom output; every other type falls back to Object.toString.
      switch(this.type) {
      case 15:
         JSONObject jsonObject = new JSONObject((Properties)this.target);
         // A "data" property holding JSON text is replaced by the parsed object so it nests rather
         // than appearing as a quoted string, e.g. data="{\"x\":1}" becomes "data":{"x":1}; a
         // parse failure is logged and the rest is still returned.
         if (jsonObject.has("data")) {
            try {
               String dataValue = jsonObject.getString("data");
               jsonObject.remove("data");
               jsonObject.put("data", new JSONObject(dataValue));
            } catch (JSONException e) {
               TPLogUtil.e("TPProperties", e);
            }
         }

         result = jsonObject.toString();
         break;
      default:
         result = super.toString();
      }

      return result;
   }

   @Override
   public void reportQuality(int quality, TaggedHolder hostAdapter) {
      c impl = (c)this.target;
      // Quality above 30 passes false to f and e, 30 or less passes true; f, e and g then run in
      // that order with the same adapter.
      boolean isUserFaceBackCamera = quality > 30;
      c.f(impl, hostAdapter, quality, !isUserFaceBackCamera);
      impl.e(hostAdapter, !isUserFaceBackCamera);
      impl.g(hostAdapter);
   }

   /**
    * The timestamp and timeout are stored in the player's timing record before forwarding, and
    * only when the gate allows code 6, so refused updates leave the stored values unchanged.
    */
   @Override
   public void updateTiming(long timestamp, long timeout) {
      PlayerCore player = (PlayerCore)this.target;
      if (player.callbackGate.allows(6)) {
         TimingInfo timing = player.timing;
         timing.timeout = timeout;
         timing.timestamp = timestamp;
         player.listener.updateTiming(timestamp, timeout);
      }
   }

   /**
    * setSize2, the getters, scheduleFrame and getSurface all forward to the Flutter
    * SurfaceProducer held in target.
    */
   @Override
   public void setSize2(int width, int height) {
      ((TextureRegistry.SurfaceProducer)this.target).setSize(width, height);
   }

   /**
    * This setter and setWebauthnSupport2 forward to the WebView settings boundary held in target.
    */
   public void setPaymentRequestEnabled(boolean enabled) {
      ((WebSettingsBoundaryInterface)this.target).setPaymentRequestEnabled(enabled);
   }

   public void setWebauthnSupport2(int support) {
      ((WebSettingsBoundaryInterface)this.target).setWebauthnSupport(support);
   }

   @Override
   public void release() {
      ((TextureRegistry.SurfaceProducer)this.target).release();
      // Once target is cleared, any later call here that uses target throws NullPointerException.
      this.target = null;
   }

   @Override
   public long getId() {
      return ((TextureRegistry.SurfaceProducer)this.target).id();
   }

   @Override
   public int getWidth() {
      return ((TextureRegistry.SurfaceProducer)this.target).getWidth();
   }

   @Override
   public int getHeight() {
      return ((TextureRegistry.SurfaceProducer)this.target).getHeight();
   }

   @Override
   public void scheduleFrame() {
      ((TextureRegistry.SurfaceProducer)this.target).scheduleFrame();
   }

   @Override
   public void onTick() {
      PlayerCore player = (PlayerCore)this.target;
      PlayerListenerRelay trackSelector = player.listener;
      if (trackSelector != null) {
         // Event 152 with the current index is sent whenever a listener exists, before and
         // regardless of the gate check below.
         trackSelector.onEvent(152, player.currentIndex, 0L, null);
      }

      // While switching, the player restores its state and delivers at most one queued pending
      // value as event 3, skipping the code-1 gate; hasPendingInfo is cleared only when a listener
      // exists and the queue was non-empty.
      if (player.switching) {
         player.restoreState();
         if (player.hasPendingInfo && trackSelector != null && !CollectionUtil.isEmpty(player.pendingInfo)) {
            Long pending = (Long)player.pendingInfo.poll();
            if (pending != null) {
               player.listener.onEvent(3, pending, 0L, null);
            }

            player.hasPendingInfo = false;
         }
      } else if (player.callbackGate.allows(1)) {
         player.stateMachine.changeState(4);
         if (trackSelector != null) {
            trackSelector.onTick();
         }

         player.onPrepareDone();
      }

   }

   @Override
   public void onProgress(int timerProgress, int playTime, long jumpDuration) {
      PlayerCore player = (PlayerCore)this.target;
      // Progress is forwarded only when the gate allows code 4.
      if (player.callbackGate.allows(4)) {
         player.listener.onProgress(timerProgress, playTime, jumpDuration);
      }

   }

   @Override
   public void onEvent(int event, long param1, long param2, Object extra) {
      PlayerCore player = (PlayerCore)this.target;
      // All four arguments pass through unchanged when the gate allows code 3.
      if (player.callbackGate.allows(3)) {
         player.listener.onEvent(event, param1, param2, extra);
      }

   }

   @Override
   public void onComplete() {
      PlayerCore player = (PlayerCore)this.target;
      if (player.callbackGate.allows(2)) {
         // With 3 items, index 1 plays index 2 from position 0, while index 2, the last, moves to
         // state 7 and notifies the listener. An empty playlist gives a bound of -1, so any
         // non-negative index completes.
         if (player.currentIndex >= player.playlist.size() - 1) {
            player.stateMachine.changeState(7);
            player.listener.onComplete();
         } else {
            try {
               player.playAt(player.currentIndex + 1, 0L);
            } catch (IOException e) {
               // A failure to start the next item is only logged; no completion is reported then.
               player.logger.logInfo("handleOnComplete:" + e.toString());
            }

         }
      }
   }

   @Override
   public void onStall() {
      PlayerCore player = (PlayerCore)this.target;
      if (player.callbackGate.allows(5)) {
         // When the state machine is already in state 7, state is restored before the stall is
         // reported.
         if (player.stateMachine.is(7)) {
            player.restoreState();
         }

         player.listener.onStall();
      }
   }

   @Override
   public void onVideoFrame(TPVideoFrameBuffer outputFrame) {
      PlayerCore player = (PlayerCore)this.target;
      if (player.callbackGate.allows(7)) {
         player.listener.onVideoFrame(outputFrame);
      }
   }

   @Override
   public TPPostProcessFrameBuffer onAudioProcessFrame(TPPostProcessFrameBuffer outputFrame) {
      PlayerCore player = (PlayerCore)this.target;
      // Returns null without calling the processor when the gate refuses code 7.
      if (!player.callbackGate.allows(7)) {
         return null;
      }
      return player.listener.audioProcessListener.onAudioProcessFrame(outputFrame);
   }

   @Override
   public TPPostProcessFrameBuffer onVideoProcessFrame(TPPostProcessFrameBuffer inputFrame) {
      PlayerCore player = (PlayerCore)this.target;
      if (!player.callbackGate.allows(7)) {
         return null;
      } else {
         TPPostProcessFrameBuffer resultFrame = player.listener.videoProcessListener.onVideoProcessFrame(inputFrame);
         return resultFrame != null ? resultFrame : null;
      }
   }

   public void logError(String msg) {
      TPLogUtil.e(((LogScope)this.target).tag, msg);
   }

   public void logDebug(String msg) {
      TPLogUtil.d(((LogScope)this.target).tag, msg);
   }

   public void logException(Exception msg) {
      TPLogUtil.e(((LogScope)this.target).tag, msg);
   }

   /**
    * Type 18 sends a one-way binder call and completes the task at once; any other type sends call
    * 63 with a callback binder that receives the task source.
    */
   @Override
   public void accept(final Object client, final Object result) {
      try {
         switch(this.type) {
         case 18: {
            ServiceRequest request = (ServiceRequest)this.target;
            com.google.android.gms.common.internal.a serviceClient = (RemoteServiceClient)client;
            BinderInterfaceProxy proxy = (RemoteServiceProxy)serviceClient.q();
            TaskSource taskSource = (TaskSource)result;
            // A fresh Parcel carries the interface token and then the request; it is recycled in
            // finally even when transact throws.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            ParcelWriter.writeParcelable(parcel, request);

            try {
               // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) and no reply parcel, so nothing comes
               // back and the task gets a null result right after sending.
               proxy.remote.transact(1, parcel, null, 1);
            } finally {
               parcel.recycle();
            }

            taskSource.setResult(null);
            return;
         }
         default: {
            ApiRequest request = (ApiRequest)this.target;
            com.google.android.gms.common.internal.a apiClient = (RemoteApiClient)client;
            TaskSource taskSource = (TaskSource)result;
            BinderInterfaceProxy proxy = (RemoteApiProxy)apiClient.q();
            // The task source is not completed here; it goes into a TaskResultBinder written after
            // the request, followed by a null string.
            TaskResultBinder callback = new TaskResultBinder(0, taskSource);
            Parcel parcel = proxy.obtainParcel();
            ParcelCodec.writeParcelable(parcel, request);
            parcel.writeStrongBinder(callback);
            parcel.writeString(null);
            proxy.transactCall(63, parcel);
            return;
         }
         }
      } catch (Throwable thrown) {
         // sneakyThrow lets checked exceptions such as RemoteException propagate unchanged though
         // accept declares none.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * These three methods read the WebView provider factory in target; getStatics and
    * getWebkitToCompatConverter pass the raw object and the wanted interface class to
    * BoundaryProxies.create and return the result cast to that interface.
    */
   @Override
   public String[] getSupportedFeatures() {
      return ((WebViewProviderFactoryBoundaryInterface)this.target).getSupportedFeatures();
   }

   @Override
   public StaticsBoundaryInterface getStatics() {
      return (StaticsBoundaryInterface)BoundaryProxies.create(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getStatics());
   }

   @Override
   public Surface getSurface() {
      return ((TextureRegistry.SurfaceProducer)this.target).getSurface();
   }

   @Override
   public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
      return (WebkitToCompatConverterBoundaryInterface)BoundaryProxies.create(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)this.target).getWebkitToCompatConverter());
   }

   /**
    * Target is another holder whose own target is a TaskSource, whose task is completed; the value
    * must be null, as the cast to Void rejects anything else.
    */
   @Override
   public void onSuccess(Object value) {
      Void unused = (Void)value;
      TaggedHolder holder = (TaggedHolder)this.target;
      TaskSource taskSource = (TaskSource)holder.target;
      taskSource.task.complete();
   }

   /**
    * putInt and putLong store numbers as decimal strings, so every value put here is a String.
    */
   public void putInt(String key, int val) {
      ((Properties)this.target).put(key, String.valueOf(val));
   }

   public void putLong(String key, long val) {
      ((Properties)this.target).put(key, String.valueOf(val));
   }

   public void putString(String key, String val) {
      // A null key is ignored, and a null or empty value is stored as "" because Properties, like
      // Hashtable, rejects null values.
      if (key != null) {
         if (!TextUtils.isEmpty(val)) {
            ((Properties)this.target).put(key, val);
         } else {
            ((Properties)this.target).put(key, "");
         }

      }
   }

   @Override
   public boolean supports(Class messageType) {
      // Target must be an array of at least two MessageInfoSource; only indexes 0 and 1 are
      // checked, in order.
      for(int i = 0; i < 2; ++i) {
         if (((MessageInfoSource[])this.target)[i].supports(messageType)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public MessageSchemaInfo infoFor(Class messageType) {
      for(int i = 0; i < 2; ++i) {
         MessageInfoSource source = ((MessageInfoSource[])this.target)[i];
         // The first source that supports the type supplies its info, so index 0 wins when both
         // do.
         if (source.supports(messageType)) {
            return source.infoFor(messageType);
         }
      }

      // With no match the message names the class, e.g. "No factory is available for message type:
      // Foo", and goes to ErrorUtil.raise; null is returned only if that call returns.
      String prefix = "No factory is available for message type: ";
      String typeName = messageType.getName();
      String message = prefix.concat(typeName);
      ErrorUtil.raise(message);
      return null;
   }

   /**
    * Inverse of the JSON-array constructor: {a=1, b=2} becomes [["a","1"],["b","2"]] in map order;
    * any failure is reported and yields "[]".
    */
   public String toJsonArrayString() {
      try {
         JSONArray rootObj = new JSONArray();

         for(Map.Entry v : (Set<Map.Entry>)((Map)this.target).entrySet()) {
            JSONArray itemObj = new JSONArray();
            itemObj.put(v.getKey()).put(v.getValue());
            rootObj.put(itemObj);
         }

         return rootObj.toString();
      } catch (Throwable e) {
         ErrorReporter.report(e);
         return (new JSONArray()).toString();
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
      // type lets callers write throw sneakyThrow(e) so the compiler sees the branch end.
      throw (T) thrown;
   }
}
