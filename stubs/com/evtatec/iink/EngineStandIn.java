// Stand-in for the handwriting engine's native libraries, which are not here and which no served
// package replaces: a Robolectric shadow of NativeFunctions (see robolectric.properties), written
// from the Java layer that calls it. It refuses every licence certificate unless a test's own call
// to acceptCertificates() says otherwise. Its model is plain: configurations are key-value stores,
// packages are JSON files, and its recogniser reads one symbol per stroke from the stroke's shape.
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Transform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(NativeFunctions.class)
public class EngineStandIn
{
  static final String[] PART_TYPES = {"Text", "Math"};
  static final String NUMERICAL_COMPUTATION = "numerical-computation";
  static final String VERSION = "1.0 (plain stand-in, no handwriting engine)";

  // Finalizers destroy handles from their own thread, also those of objects of earlier tests: the
  // map is concurrent, and handle numbers are never given twice.
  private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
  private static final AtomicLong lastHandle = new AtomicLong();
  private static boolean acceptCertificates;

  /**
   * For a test's own use only: from now until reset(), certificates are accepted.
   */
  public static void acceptCertificates()
  {
    acceptCertificates = true;
  }

  /**
   * Refuses certificates again and forgets every handle; a test that accepted calls it after.
   */
  public static void reset()
  {
    handles.clear();
    acceptCertificates = false;
  }

  private static long handle(Object object)
  {
    final long ref = lastHandle.incrementAndGet();
    handles.put(ref, object);
    return ref;
  }

  private static <T> T get(long ref, Class<T> type)
  {
    final Object object = handles.get(ref);
    if (!type.isInstance(object))
      throw new IllegalArgumentException("invalid " + type.getSimpleName() + " handle " + ref);
    return type.cast(object);
  }

  private static void destroy(long ref)
  {
    handles.remove(ref);
  }

  // ---- Model ----

  /** Values by full key; sections and copies share or copy it. */
  static final class Store
  {
    final Map<String, Object> values = new TreeMap<>();
    Configuration listener;

    void changed()
    {
      if (listener != null)
        listener.configurationChanged();
    }
  }

  /** A parameter set: the keys of a store under a prefix. */
  static final class Params
  {
    final Store store;
    final String prefix;

    Params(Store store, String prefix)
    {
      this.store = store;
      this.prefix = prefix;
    }

    Object get(String key, Object defaultValue)
    {
      final Object value = store.values.get(prefix + key);
      if (value == null && defaultValue == null)
        throw new IllegalArgumentException("no value for key " + prefix + key);
      return value == null ? defaultValue : value;
    }

    <T> T get(String key, Class<T> type, T defaultValue)
    {
      final Object value = get(key, defaultValue);
      if (!type.isInstance(value))
        throw new IllegalArgumentException("key " + prefix + key + " is not a " + type.getSimpleName());
      return type.cast(value);
    }

    void set(String key, Object value)
    {
      store.values.put(prefix + key, value);
      store.changed();
    }

    /** A new store holding these keys, without the prefix. */
    Store copy()
    {
      final Store copy = new Store();
      for (Map.Entry<String, Object> entry : store.values.entrySet())
        if (entry.getKey().startsWith(prefix))
          copy.values.put(entry.getKey().substring(prefix.length()), entry.getValue());
      return copy;
    }
  }

  static final class EngineData
  {
    final Store configuration = new Store();
  }

  /** A recognition assets builder: nothing that the Java layer calls adds to it. */
  static final class AssetsBuilderData
  {
  }

  static final class Stroke
  {
    final String id;
    final List<PointerEvent> points;

    Stroke(String id, List<PointerEvent> points)
    {
      this.id = id;
      this.points = points;
    }
  }

  static final class PartData
  {
    PackageData owner;
    final String id;
    final String type;
    Store metadata = new Store();
    /** The engine configuration's lang when the part was created. */
    String language = "";
    List<Stroke> strokes = new ArrayList<>();
    int conversionState = ConversionState.HANDWRITING.ordinal();
    /** What an applied solver action made the block's export, until the next change. */
    String solved;

    PartData(PackageData owner, String id, String type)
    {
      this.owner = owner;
      this.id = id;
      this.type = type;
    }

    void changed()
    {
      conversionState = ConversionState.HANDWRITING.ordinal();
      solved = null;
    }

    Stroke stroke(String strokeId)
    {
      for (Stroke stroke : strokes)
        if (stroke.id.equals(strokeId))
          return stroke;
      throw new IllegalArgumentException("unknown item id " + strokeId);
    }

    List<Stroke> strokes(String[] strokeIds)
    {
      if (strokeIds.length == 0)
        return strokes;
      final List<Stroke> selected = new ArrayList<>();
      for (String strokeId : strokeIds)
        selected.add(stroke(strokeId));
      return selected;
    }

    /** The part's root block, or a selection of it, as a string. */
    String describe()
    {
      return id + " (" + type + ")";
    }

    String export(String[] strokeIds, int mimeType)
    {
      if (mimeType != MimeType.TEXT.value() && mimeType != MimeType.LATEX.value())
        throw new IllegalArgumentException("unsupported export type " + MimeType.forValue(mimeType));
      return solved != null && strokeIds.length == 0 ? solved : recognize(strokes(strokeIds));
    }
  }

  static final class PackageData
  {
    final EngineData engine;
    File file;
    Store metadata = new Store();
    final List<PartData> parts = new ArrayList<>();

    PackageData(EngineData engine, File file)
    {
      this.engine = engine;
      this.file = file;
    }

    PartData part(String partId)
    {
      for (PartData part : parts)
        if (part.id.equals(partId))
          return part;
      throw new IllegalArgumentException("no part " + partId);
    }

    void write(File to) throws IOException
    {
      try
      {
        final JSONArray partsJson = new JSONArray();
        for (PartData part : parts)
        {
          final JSONArray strokesJson = new JSONArray();
          for (Stroke stroke : part.strokes)
          {
            final JSONArray pointsJson = new JSONArray();
            for (PointerEvent point : stroke.points)
              pointsJson.put(new JSONArray().put(point.eventType.ordinal()).put(point.x).put(point.y).put(point.t).put(point.f)
                  .put(point.pointerType.ordinal()).put(point.pointerId));
            strokesJson.put(new JSONObject().put("id", stroke.id).put("points", pointsJson));
          }
          partsJson.put(new JSONObject().put("id", part.id).put("type", part.type).put("metadata", toJson(part.metadata))
              .put("language", part.language)
              .put("conversionState", part.conversionState).put("strokes", strokesJson));
        }
        final String json = new JSONObject().put("metadata", toJson(metadata)).put("parts", partsJson).toString();
        Files.write(to.toPath(), json.getBytes(StandardCharsets.UTF_8));
      }
      catch (JSONException e)
      {
        throw new IOException(e);
      }
    }

    void read() throws IOException
    {
      try
      {
        final JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        inject(metadata, "", json.getJSONObject("metadata"));
        final JSONArray partsJson = json.getJSONArray("parts");
        for (int i = 0; i < partsJson.length(); i++)
        {
          final JSONObject partJson = partsJson.getJSONObject(i);
          final PartData part = new PartData(this, partJson.getString("id"), partJson.getString("type"));
          inject(part.metadata, "", partJson.getJSONObject("metadata"));
          part.language = partJson.optString("language");
          part.conversionState = partJson.getInt("conversionState");
          final JSONArray strokesJson = partJson.getJSONArray("strokes");
          for (int s = 0; s < strokesJson.length(); s++)
          {
            final JSONArray pointsJson = strokesJson.getJSONObject(s).getJSONArray("points");
            final List<PointerEvent> points = new ArrayList<>();
            for (int p = 0; p < pointsJson.length(); p++)
            {
              final JSONArray point = pointsJson.getJSONArray(p);
              points.add(new PointerEvent(PointerEventType.values()[point.getInt(0)], (float) point.getDouble(1),
                  (float) point.getDouble(2), point.getLong(3), (float) point.getDouble(4),
                  PointerType.values()[point.getInt(5)], point.getInt(6)));
            }
            part.strokes.add(new Stroke(strokesJson.getJSONObject(s).getString("id"), points));
          }
          parts.add(part);
        }
      }
      catch (JSONException e)
      {
        throw new IOException("not a content package: " + file, e);
      }
    }
  }

  static final class EditorData
  {
    final Editor editor;
    final Map<Integer, List<PointerEvent>> strokesInProgress = new HashMap<>();
    PartData part;

    EditorData(Editor editor)
    {
      this.editor = editor;
    }

    PartData part()
    {
      if (part == null)
        throw new IllegalStateException("editor has no part");
      return part;
    }
  }

  static final class OffscreenData
  {
    final OffscreenEditor editor;
    final float scaleX;
    final float scaleY;
    final Store configuration = new Store();
    PartData part;
    History history = new History();

    OffscreenData(OffscreenEditor editor, float scaleX, float scaleY)
    {
      this.editor = editor;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
    }

    PartData part()
    {
      if (part == null)
        throw new IllegalStateException("offscreen editor has no part");
      return part;
    }

    /** Makes the part's strokes what they are now, as one undo/redo element. */
    void change(List<Stroke> before, ChangesetOperation... operations)
    {
      history.add(before, part.strokes, operations);
      contentChanged();
    }

    void contentChanged()
    {
      part.changed();
      editor.contentChanged(new String[] {part.id});
    }
  }

  /** Undo/redo elements; the first index of them are applied. */
  static final class History
  {
    final List<HistoryElement> elements = new ArrayList<>();
    int index;
    int lastId;

    void add(List<Stroke> before, List<Stroke> after, ChangesetOperation[] operations)
    {
      elements.subList(index, elements.size()).clear();
      elements.add(new HistoryElement("change-" + ++lastId, new ArrayList<>(before), new ArrayList<>(after), operations));
      index = elements.size();
    }

    int indexOf(String id)
    {
      for (int i = 0; i < elements.size(); i++)
        if (elements.get(i).id.equals(id))
          return i;
      throw new IllegalArgumentException("unknown undo/redo id " + id);
    }
  }

  static final class HistoryElement
  {
    final String id;
    final List<Stroke> before;
    final List<Stroke> after;
    final ChangesetOperation[] operations;

    HistoryElement(String id, List<Stroke> before, List<Stroke> after, ChangesetOperation[] operations)
    {
      this.id = id;
      this.before = before;
      this.after = after;
      this.operations = operations;
    }
  }

  // ---- Recognition and solving ----

  /** One symbol per stroke, read left to right. */
  static String recognize(List<Stroke> strokes)
  {
    final List<Stroke> sorted = new ArrayList<>(strokes);
    sorted.sort(Comparator.comparingDouble(stroke -> box(stroke.points).x));
    final StringBuilder text = new StringBuilder();
    for (Stroke stroke : sorted)
      text.append(symbol(stroke.points));
    return text.toString();
  }

  static char symbol(List<PointerEvent> points)
  {
    final Rectangle box = box(points);
    if (box.width > 2 * box.height)
      return '-';
    if (box.height > 2 * box.width)
    {
      final float ends = (points.get(0).x + points.get(points.size() - 1).x) / 2;
      final float middle = points.get(points.size() / 2).x;
      if (middle < ends - box.width / 4)
        return '(';
      if (middle > ends + box.width / 4)
        return ')';
      return '1';
    }
    return '0';
  }

  static Rectangle box(List<PointerEvent> points)
  {
    if (points.isEmpty())
      return new Rectangle(0, 0, 0, 0);
    float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
    for (PointerEvent point : points)
    {
      left = Math.min(left, point.x);
      top = Math.min(top, point.y);
      right = Math.max(right, point.x);
      bottom = Math.max(bottom, point.y);
    }
    return new Rectangle(left, top, right - left, bottom - top);
  }

  static Rectangle box(Iterable<Stroke> strokes)
  {
    final List<PointerEvent> points = new ArrayList<>();
    for (Stroke stroke : strokes)
      points.addAll(stroke.points);
    return box(points);
  }

  /**
   * The value of an expression of digits, '-' and parentheses, where adjacent factors multiply;
   * null for any other text.
   */
  static Long evaluate(String text)
  {
    final int[] position = {0};
    try
    {
      final long value = difference(text, position);
      return position[0] == text.length() ? value : null;
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  private static long difference(String text, int[] position)
  {
    long value = product(text, position);
    while (position[0] < text.length() && text.charAt(position[0]) == '-')
    {
      position[0]++;
      value -= product(text, position);
    }
    return value;
  }

  private static long product(String text, int[] position)
  {
    long value = factor(text, position);
    while (position[0] < text.length() && text.charAt(position[0]) == '(')
      value *= factor(text, position);
    return value;
  }

  private static long factor(String text, int[] position)
  {
    if (position[0] >= text.length())
      throw new IllegalArgumentException("expression ends early");
    final char c = text.charAt(position[0]);
    if (c == '-')
    {
      position[0]++;
      return -factor(text, position);
    }
    if (c == '(')
    {
      position[0]++;
      final long value = difference(text, position);
      if (position[0] >= text.length() || text.charAt(position[0]) != ')')
        throw new IllegalArgumentException("missing )");
      position[0]++;
      return value;
    }
    final int start = position[0];
    while (position[0] < text.length() && Character.isDigit(text.charAt(position[0])))
      position[0]++;
    if (start == position[0])
      throw new IllegalArgumentException("no number at " + start);
    return Long.parseLong(text.substring(start, position[0]));
  }

  // ---- JSON ----

  static JSONObject toJson(Store store) throws JSONException
  {
    final JSONObject json = new JSONObject();
    for (Map.Entry<String, Object> entry : store.values.entrySet())
    {
      Object value = entry.getValue();
      if (value instanceof String[])
        value = new JSONArray(Arrays.asList((String[]) value));
      else if (value instanceof double[])
      {
        final JSONArray array = new JSONArray();
        for (double number : (double[]) value)
          array.put(number);
        value = array;
      }
      json.put(entry.getKey(), value);
    }
    return json;
  }

  /** Sets each value of json in the store; nested objects give dotted keys. */
  static void inject(Store store, String prefix, JSONObject json) throws JSONException
  {
    for (Iterator<String> keys = json.keys(); keys.hasNext(); )
    {
      final String key = keys.next();
      final Object value = json.get(key);
      if (value instanceof JSONObject)
        inject(store, prefix + key + ".", (JSONObject) value);
      else if (value instanceof JSONArray)
      {
        final JSONArray array = (JSONArray) value;
        final boolean numbers = array.length() > 0 && array.get(0) instanceof Number;
        final String[] strings = new String[array.length()];
        final double[] doubles = new double[array.length()];
        for (int i = 0; i < array.length(); i++)
        {
          if (numbers)
            doubles[i] = array.getDouble(i);
          else
            strings[i] = array.getString(i);
        }
        store.values.put(prefix + key, numbers ? doubles : strings);
      }
      else if (value instanceof Number)
        store.values.put(prefix + key, ((Number) value).doubleValue());
      else if (value instanceof Boolean || value instanceof String)
        store.values.put(prefix + key, value);
      else
        throw new IllegalArgumentException("unsupported value for key " + prefix + key);
    }
  }

  // ---- Engine ----

  @Implementation
  protected static long createEngine(byte[] certificate)
  {
    // The certificate bytes are never read here: acceptance depends only on the switch a test
    // sets, whereas the engine checks the certificate it is given.
    if (!acceptCertificates)
      throw new IllegalArgumentException("invalid certificate");
    return handle(new EngineData());
  }

  @Implementation
  protected static void destroyEngine(long enginePtr)
  {
    destroy(enginePtr);
  }

  @Implementation
  protected static String getVersion(long enginePtr)
  {
    get(enginePtr, EngineData.class);
    return VERSION;
  }

  /** The handles held now, counted by the kind of object behind them. */
  @Implementation
  protected static String listJniObjects()
  {
    final Map<String, Integer> counts = new TreeMap<>();
    for (Object object : handles.values())
      counts.merge(object.getClass().getSimpleName(), 1, Integer::sum);
    final StringBuilder text = new StringBuilder();
    for (Map.Entry<String, Integer> count : counts.entrySet())
      text.append(text.length() == 0 ? "" : ", ").append(count.getKey()).append(": ").append(count.getValue());
    return text.toString();
  }

  @Implementation
  protected static long getConfiguration(long enginePtr)
  {
    return handle(new Params(get(enginePtr, EngineData.class).configuration, ""));
  }

  @Implementation
  protected static String[] getSupportedPartTypes(long enginePtr)
  {
    get(enginePtr, EngineData.class);
    return PART_TYPES.clone();
  }

  @Implementation
  protected static String[] getSupportedRecognizerTypes(long enginePtr)
  {
    return getSupportedPartTypes(enginePtr);
  }

  @Implementation
  protected static long createRecognizer(long enginePtr, float x, float y, String resource, Recognizer callback)
  {
    get(enginePtr, EngineData.class);
    if (!Arrays.asList(PART_TYPES).contains(resource))
      throw new IllegalArgumentException("unsupported recognizer type " + resource);
    return handle(callback);
  }

  @Implementation
  protected static void destroyRecognizer(long recognizerPtr)
  {
    destroy(recognizerPtr);
  }

  @Implementation
  protected static long createRecognitionAssetsBuilder(long enginePtr)
  {
    get(enginePtr, EngineData.class);
    return handle(new AssetsBuilderData());
  }

  @Implementation
  protected static void destroyRecognitionAssetsBuilder(long recognitionAssetsBuilderPtr)
  {
    destroy(recognitionAssetsBuilderPtr);
  }

  // ---- Configuration and parameter sets ----

  @Implementation
  protected static void setConfigurationListener(long configurationPtr, Configuration configurationListener)
  {
    get(configurationPtr, Params.class).store.listener = configurationListener;
  }

  @Implementation
  protected static void destroyParameterSet(long parameterSetPtr)
  {
    destroy(parameterSetPtr);
  }

  @Implementation
  protected static long createParameterSet(long enginePtr)
  {
    get(enginePtr, EngineData.class);
    return handle(new Params(new Store(), ""));
  }

  @Implementation
  protected static long getSection(long configurationPtr, String path)
  {
    final Params params = get(configurationPtr, Params.class);
    return handle(new Params(params.store, params.prefix + path + "."));
  }

  @Implementation
  protected static void configurationReset(long configurationPtr)
  {
    final Store store = get(configurationPtr, Params.class).store;
    store.values.clear();
    store.changed();
  }

  @Implementation
  protected static void injectJson(long configurationPtr, String patch)
  {
    final Params params = get(configurationPtr, Params.class);
    try
    {
      inject(params.store, params.prefix, new JSONObject(patch));
    }
    catch (JSONException e)
    {
      throw new IllegalArgumentException("invalid JSON: " + e.getMessage(), e);
    }
    params.store.changed();
  }

  @Implementation
  protected static String getString(long configurationPtr, String key)
  {
    return get(configurationPtr, Params.class).get(key, String.class, null);
  }

  @Implementation
  protected static String getString2(long configurationPtr, String path, String def)
  {
    return get(configurationPtr, Params.class).get(path, String.class, def);
  }

  @Implementation
  protected static void setString(long configurationPtr, String key, String value)
  {
    get(configurationPtr, Params.class).set(key, value);
  }

  @Implementation
  protected static boolean getBoolean(long configurationPtr, String key)
  {
    return get(configurationPtr, Params.class).get(key, Boolean.class, null);
  }

  @Implementation
  protected static boolean getBoolean2(long configurationPtr, String path, boolean def)
  {
    return get(configurationPtr, Params.class).get(path, Boolean.class, def);
  }

  @Implementation
  protected static void setBoolean(long configurationPtr, String key, boolean value)
  {
    get(configurationPtr, Params.class).set(key, value);
  }

  @Implementation
  protected static double getNumber(long configurationPtr, String key)
  {
    return get(configurationPtr, Params.class).get(key, Double.class, null);
  }

  @Implementation
  protected static double getNumber2(long configurationPtr, String path, double defaultValue)
  {
    return get(configurationPtr, Params.class).get(path, Double.class, defaultValue);
  }

  @Implementation
  protected static void setNumber(long configurationPtr, String key, double value)
  {
    get(configurationPtr, Params.class).set(key, value);
  }

  @Implementation
  protected static String[] getStringArray(long configurationPtr, String path)
  {
    return get(configurationPtr, Params.class).get(path, String[].class, null).clone();
  }

  @Implementation
  protected static String[] getStringArray2(long configurationPtr, String path, String[] def)
  {
    return get(configurationPtr, Params.class).get(path, String[].class, def).clone();
  }

  @Implementation
  protected static void setStringArray(long configurationPtr, String path, String[] value)
  {
    get(configurationPtr, Params.class).set(path, value.clone());
  }

  @Implementation
  protected static double[] getNumberArray(long configurationPtr, String key)
  {
    return get(configurationPtr, Params.class).get(key, double[].class, null).clone();
  }

  @Implementation
  protected static double[] getNumberArray2(long configurationPtr, String path, double[] defaultValue)
  {
    return get(configurationPtr, Params.class).get(path, double[].class, defaultValue).clone();
  }

  @Implementation
  protected static void setNumberArray(long configurationPtr, String key, double[] arr)
  {
    get(configurationPtr, Params.class).set(key, arr.clone());
  }

  // ---- Packages and parts ----

  @Implementation
  protected static ContentPackage openPackage(long enginePtr, String path, int mode) throws IOException
  {
    final PackageData contentPackage = new PackageData(get(enginePtr, EngineData.class), new File(path));
    final boolean exists = contentPackage.file.exists();
    if (mode == PackageOpenOption.EXISTING.ordinal() && !exists)
      throw new IOException("no package at " + path);
    if (mode == PackageOpenOption.CREATE_NEW.ordinal() && exists)
      throw new IOException("a package already exists at " + path);
    if (exists)
      contentPackage.read();
    else
      contentPackage.write(contentPackage.file);
    return new ContentPackage(handle(contentPackage));
  }

  @Implementation
  protected static void deletePackage(long enginePtr, String path) throws IOException
  {
    get(enginePtr, EngineData.class);
    if (!new File(path).delete())
      throw new IOException("no package to delete at " + path);
  }

  @Implementation
  protected static void save(long contentPackagePtr) throws IOException
  {
    final PackageData contentPackage = get(contentPackagePtr, PackageData.class);
    contentPackage.write(contentPackage.file);
  }

  @Implementation
  protected static void saveAs(long contentPackagePtr, String path) throws IOException
  {
    final PackageData contentPackage = get(contentPackagePtr, PackageData.class);
    contentPackage.write(new File(path));
    contentPackage.file = new File(path);
  }

  @Implementation
  protected static void saveToTemp(long contentPackagePtr) throws IOException
  {
    final PackageData contentPackage = get(contentPackagePtr, PackageData.class);
    final String folder = new Params(contentPackage.engine.configuration, "").get("content-package.temp-folder", String.class, "");
    if (folder.isEmpty())
      throw new IOException("no content-package.temp-folder set");
    new File(folder).mkdirs();
    contentPackage.write(new File(folder, contentPackage.file.getName()));
  }

  @Implementation
  protected static void destroyPackage(long contentPackagePtr)
  {
    destroy(contentPackagePtr);
  }

  @Implementation
  protected static String getPackagePath(long contentPackagePtr)
  {
    return get(contentPackagePtr, PackageData.class).file.getPath();
  }

  @Implementation
  protected static String contentPackageToString(long contentPackagePtr)
  {
    return getPackagePath(contentPackagePtr);
  }

  /** The stand-in's packages hold strokes only, so no id names an object of one. */
  @Implementation
  protected static void extractObject(long contentPackagePtr, String targetId, String targetPath)
  {
    get(contentPackagePtr, PackageData.class);
    throw new IllegalArgumentException("no object " + targetId + " in the package");
  }

  @Implementation
  protected static long getPackageMetadata(long contentPackagePtr)
  {
    return handle(new Params(new Params(get(contentPackagePtr, PackageData.class).metadata, "").copy(), ""));
  }

  @Implementation
  protected static void setPackageMetadata(long contentPackagePtr, long metadataPtr)
  {
    get(contentPackagePtr, PackageData.class).metadata = get(metadataPtr, Params.class).copy();
  }

  @Implementation
  protected static int getPartCount(long contentPackagePtr)
  {
    return get(contentPackagePtr, PackageData.class).parts.size();
  }

  @Implementation
  protected static ContentPart getPartByIndex(long contentPackagePtr, int index)
  {
    return new ContentPart(handle(get(contentPackagePtr, PackageData.class).parts.get(index)));
  }

  @Implementation
  protected static ContentPart getPartById(long contentPackagePtr, String id)
  {
    return new ContentPart(handle(get(contentPackagePtr, PackageData.class).part(id)));
  }

  @Implementation
  protected static int indexOfPart(long contentPackagePtr, long contentPartPtr)
  {
    return get(contentPackagePtr, PackageData.class).parts.indexOf(get(contentPartPtr, PartData.class));
  }

  @Implementation
  protected static long createPart(long contentPackagePtr, String type)
  {
    final PackageData contentPackage = get(contentPackagePtr, PackageData.class);
    if (!Arrays.asList(PART_TYPES).contains(type))
      throw new IllegalArgumentException("unsupported part type " + type);
    final PartData part = new PartData(contentPackage, UUID.randomUUID().toString(), type);
    part.language = new Params(contentPackage.engine.configuration, "").get("lang", String.class, "");
    contentPackage.parts.add(part);
    return handle(part);
  }

  @Implementation
  protected static void removePart(long contentPackagePtr, long contentPartPtr)
  {
    if (!get(contentPackagePtr, PackageData.class).parts.remove(get(contentPartPtr, PartData.class)))
      throw new IllegalArgumentException("the part is not in this package");
  }

  @Implementation
  protected static void movePart(long contentPackagePtr, int oldIndex, int newIndex)
  {
    final List<PartData> parts = get(contentPackagePtr, PackageData.class).parts;
    if (newIndex < 0 || newIndex >= parts.size())
      throw new IndexOutOfBoundsException("index " + newIndex + " of " + parts.size() + " parts");
    parts.add(newIndex, parts.remove(oldIndex));
  }

  @Implementation
  protected static long clonePart(long contentPackagePtr, long contentPartPtr)
  {
    final PackageData contentPackage = get(contentPackagePtr, PackageData.class);
    final PartData part = get(contentPartPtr, PartData.class);
    final PartData clone = new PartData(contentPackage, UUID.randomUUID().toString(), part.type);
    clone.metadata = new Params(part.metadata, "").copy();
    clone.language = part.language;
    clone.strokes = new ArrayList<>(part.strokes);
    clone.conversionState = part.conversionState;
    contentPackage.parts.add(clone);
    return handle(clone);
  }

  @Implementation
  protected static void destroyPart(long contentPartPtr)
  {
    destroy(contentPartPtr);
  }

  @Implementation
  protected static ContentPackage getPartPackage(long contentPartPtr)
  {
    return new ContentPackage(handle(get(contentPartPtr, PartData.class).owner));
  }

  @Implementation
  protected static String getPartId(long contentPartPtr)
  {
    return get(contentPartPtr, PartData.class).id;
  }

  @Implementation
  protected static String getPartType(long contentPartPtr)
  {
    return get(contentPartPtr, PartData.class).type;
  }

  @Implementation
  protected static String getPartLanguage(long contentPartPtr)
  {
    return get(contentPartPtr, PartData.class).language;
  }

  /** The box of the part's root block; a part's handle is its root block's too. */
  @Implementation
  protected static Rectangle getPartViewBox(long contentPartPtr)
  {
    return contentBlockGetBox(contentPartPtr);
  }

  @Implementation
  protected static String contentPartToString(long contentPartPtr)
  {
    return get(contentPartPtr, PartData.class).describe();
  }

  @Implementation
  protected static long getPartMetadata(long contentPartPtr)
  {
    return handle(new Params(new Params(get(contentPartPtr, PartData.class).metadata, "").copy(), ""));
  }

  @Implementation
  protected static void setPartMetadata(long contentPartPtr, long metadataPtr)
  {
    get(contentPartPtr, PartData.class).metadata = get(metadataPtr, Params.class).copy();
  }

  // ---- Blocks: a part's root block ----

  @Implementation
  protected static ContentBlock getRootBlock(long contentPartPtr)
  {
    return new ContentBlock(handle(get(contentPartPtr, PartData.class)));
  }

  @Implementation
  protected static String contentBlockGetId(long contentBlockPtr)
  {
    return get(contentBlockPtr, PartData.class).id;
  }

  @Implementation
  protected static String contentBlockGetType(long contentBlockPtr)
  {
    return get(contentBlockPtr, PartData.class).type;
  }

  @Implementation
  protected static Rectangle contentBlockGetBox(long contentBlockPtr)
  {
    return box(get(contentBlockPtr, PartData.class).strokes);
  }

  @Implementation
  protected static String contentBlockGetRenderingId(long contentBlockPtr)
  {
    return contentBlockGetId(contentBlockPtr);
  }

  @Implementation
  protected static String contentBlockGetAttributes(long contentBlockPtr)
  {
    final PartData part = get(contentBlockPtr, PartData.class);
    final Rectangle box = box(part.strokes);
    try
    {
      return new JSONObject().put("id", part.id).put("type", part.type)
          .put("box", new JSONObject().put("x", box.x).put("y", box.y).put("width", box.width).put("height", box.height)).toString();
    }
    catch (JSONException e)
    {
      throw new IllegalStateException(e);
    }
  }

  @Implementation
  protected static String contentBlockToString(long contentBlockPtr)
  {
    return get(contentBlockPtr, PartData.class).describe();
  }

  @Implementation
  protected static String contentSelectionToString(long contentSelectionPtr)
  {
    return contentBlockToString(contentSelectionPtr);
  }

  @Implementation
  protected static ContentPart contentSelectionGetPart(long contentSelectionPtr)
  {
    return new ContentPart(handle(get(contentSelectionPtr, PartData.class)));
  }

  /** Valid while its part is in its package and that package is open (a handle holds it). */
  @Implementation
  protected static boolean contentSelectionIsValid(long contentSelectionPtr)
  {
    final PartData part = get(contentSelectionPtr, PartData.class);
    return part.owner.parts.contains(part) && handles.containsValue(part.owner);
  }

  @Implementation
  protected static int contentBlockGetChildCount(long contentBlockPtr)
  {
    get(contentBlockPtr, PartData.class);
    return 0;
  }

  @Implementation
  protected static ContentBlock contentBlockGetParent(long contentBlockPtr)
  {
    get(contentBlockPtr, PartData.class);
    return null;
  }

  @Implementation
  protected static int contentBlockGetConversionState(long contentBlockPtr)
  {
    return 1 << get(contentBlockPtr, PartData.class).conversionState;
  }

  @Implementation
  protected static void destroyContentBlock(long contentBlockPtr)
  {
    destroy(contentBlockPtr);
  }

  // ---- Renderer and tool controller ----

  @Implementation
  protected static long createRenderer(long enginePtr, float dpiX, float dpiY, IRenderTarget renderTarget, Renderer renderer)
  {
    get(enginePtr, EngineData.class);
    return handle(renderer);
  }

  @Implementation
  protected static void destroyRenderer(long rendererPtr)
  {
    destroy(rendererPtr);
  }

  @Implementation
  protected static long createToolController(long enginePtr)
  {
    get(enginePtr, EngineData.class);
    return handle(new HashMap<Integer, Integer>());
  }

  @Implementation
  @SuppressWarnings("unchecked")
  protected static void setToolForType(long toolControllerPtr, int inputType, int toolType)
  {
    get(toolControllerPtr, Map.class).put(inputType, toolType);
  }

  @Implementation
  protected static void destroyToolController(long toolControllerPtr)
  {
    destroy(toolControllerPtr);
  }

  // ---- Editor ----

  @Implementation
  protected static long createEditor(long enginePtr, long contentPartPtr, long rendererPtr, Editor editor)
  {
    get(enginePtr, EngineData.class);
    get(rendererPtr, Renderer.class);
    return handle(new EditorData(editor));
  }

  @Implementation
  protected static void destroyEditor(long editorPtr)
  {
    destroy(editorPtr);
  }

  @Implementation
  protected static void setPart(long editorPtr, long contentPartPtr)
  {
    final EditorData editor = get(editorPtr, EditorData.class);
    editor.part = contentPartPtr == 0 ? null : get(contentPartPtr, PartData.class);
    editor.strokesInProgress.clear();
    editor.editor.partChanged();
  }

  @Implementation
  protected static void setViewSize(long editorPtr, int width, int height)
  {
    get(editorPtr, EditorData.class);
  }

  @Implementation
  protected static String editorPointerDown(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId)
  {
    final EditorData editor = get(editorPtr, EditorData.class);
    editor.part();
    final List<PointerEvent> points = new ArrayList<>();
    points.add(new PointerEvent(PointerEventType.DOWN, x, y, t, f, PointerType.values()[pointerType], pointerId));
    editor.strokesInProgress.put(pointerId, points);
    return editor.part.id;
  }

  @Implementation
  protected static void editorPointerMove(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId)
  {
    strokeInProgress(editorPtr, pointerId).add(new PointerEvent(PointerEventType.MOVE, x, y, t, f, PointerType.values()[pointerType], pointerId));
  }

  @Implementation
  protected static void editorPointerUp(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId)
  {
    final List<PointerEvent> points = strokeInProgress(editorPtr, pointerId);
    points.add(new PointerEvent(PointerEventType.UP, x, y, t, f, PointerType.values()[pointerType], pointerId));
    final EditorData editor = get(editorPtr, EditorData.class);
    editor.strokesInProgress.remove(pointerId);
    editor.part().strokes.add(new Stroke(UUID.randomUUID().toString(), points));
    editor.part.changed();
    editor.editor.contentChanged(new String[] {editor.part.id});
  }

  private static List<PointerEvent> strokeInProgress(long editorPtr, int pointerId)
  {
    final List<PointerEvent> points = get(editorPtr, EditorData.class).strokesInProgress.get(pointerId);
    if (points == null)
      throw new IllegalStateException("no pointer down for pointer " + pointerId);
    return points;
  }

  @Implementation
  protected static void editorPointerCancel(long editorPtr, int pointerId)
  {
    get(editorPtr, EditorData.class).strokesInProgress.remove(pointerId);
  }

  @Implementation
  protected static void editorClear(long editorPtr)
  {
    final EditorData editor = get(editorPtr, EditorData.class);
    editor.part().strokes.clear();
    editor.part.changed();
    editor.editor.contentChanged(new String[] {editor.part.id});
  }

  @Implementation
  protected static void convert(long editorPtr, long contentSelectionPtr, int conversionState)
  {
    get(editorPtr, EditorData.class);
    get(contentSelectionPtr, PartData.class).conversionState = conversionState;
  }

  /** An editor's export of a selection: the first two handles are the editor and the selection. */
  @Implementation
  protected static String doExport1(long enginePtr, long contentPackagePtr, int mimeType, long exportParameterSetPtr)
  {
    get(enginePtr, EditorData.class);
    return get(contentPackagePtr, PartData.class).export(new String[0], mimeType);
  }

  // ---- Offscreen editor ----

  @Implementation
  protected static long createOffscreenEditor(long enginePtr, float x, float y, OffscreenEditor offscreenEditor)
  {
    get(enginePtr, EngineData.class);
    return handle(new OffscreenData(offscreenEditor, x, y));
  }

  @Implementation
  protected static void destroyOffscreenEditor(long offscreenEditorPtr)
  {
    destroy(offscreenEditorPtr);
  }

  @Implementation
  protected static long offscreenEditorGetConfiguration(long offscreenEditorPtr)
  {
    return handle(new Params(get(offscreenEditorPtr, OffscreenData.class).configuration, ""));
  }

  @Implementation
  protected static MathSolverController offscreenEditorGetMathSolverController(long offscreenEditorPtr)
  {
    return new MathSolverController(handle(get(offscreenEditorPtr, OffscreenData.class)));
  }

  @Implementation
  protected static long offscreenEditorGetHistoryManager(long offscreenEditorPtr)
  {
    return handle(get(offscreenEditorPtr, OffscreenData.class));
  }

  @Implementation
  protected static void offscreenEditorSetPart(long offscreenEditorPtr, long contentPartPtr)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    editor.part = contentPartPtr == 0 ? null : get(contentPartPtr, PartData.class);
    editor.history = new History();
    editor.editor.partChanged();
  }

  @Implementation
  protected static float offscreenEditorGetScaleX(long offscreenEditorPtr)
  {
    return get(offscreenEditorPtr, OffscreenData.class).scaleX;
  }

  @Implementation
  protected static float offscreenEditorGetScaleY(long offscreenEditorPtr)
  {
    return get(offscreenEditorPtr, OffscreenData.class).scaleY;
  }

  @Implementation
  protected static boolean offscreenEditorIsIdle(long offscreenEditorPtr)
  {
    get(offscreenEditorPtr, OffscreenData.class);
    return true;
  }

  @Implementation
  protected static void offscreenEditorWaitForIdle(long offscreenEditorPtr)
  {
    get(offscreenEditorPtr, OffscreenData.class);
  }

  @Implementation
  protected static String offscreenEditorGetRootBlockId(long offscreenEditorPtr)
  {
    return get(offscreenEditorPtr, OffscreenData.class).part().id;
  }

  /** Splits the events into strokes, each from a DOWN to its UP. */
  private static List<Stroke> strokes(PointerEvent[] events)
  {
    final List<Stroke> strokes = new ArrayList<>();
    List<PointerEvent> points = null;
    for (PointerEvent event : events)
    {
      if (event.eventType == PointerEventType.DOWN)
        points = new ArrayList<>();
      else if (points == null)
        throw new IllegalArgumentException("a stroke must begin with DOWN: " + event);
      if (event.eventType == PointerEventType.CANCEL)
      {
        points = null;
        continue;
      }
      points.add(new PointerEvent(event));
      if (event.eventType == PointerEventType.UP)
      {
        strokes.add(new Stroke(UUID.randomUUID().toString(), points));
        points = null;
      }
    }
    return strokes;
  }

  private static String[] ids(List<Stroke> strokes)
  {
    final String[] ids = new String[strokes.size()];
    for (int i = 0; i < ids.length; i++)
      ids[i] = strokes.get(i).id;
    return ids;
  }

  @Implementation
  protected static String[] offscreenEditorAddStrokes(long offscreenEditorPtr, PointerEvent[] events, boolean processGestures)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    final List<Stroke> before = new ArrayList<>(editor.part().strokes);
    final List<Stroke> added = strokes(events);
    editor.part.strokes.addAll(added);
    editor.change(before, new ChangesetOperation(ChangesetOperationType.ADD_STROKE, ids(added)));
    return ids(added);
  }

  @Implementation
  protected static String[] offscreenEditorReplaceStrokes(long offscreenEditorPtr, String[] itemIds, PointerEvent[] events)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    final List<Stroke> before = new ArrayList<>(editor.part().strokes);
    final List<Stroke> added = strokes(events);
    editor.part.strokes.removeAll(editor.part.strokes(itemIds));
    editor.part.strokes.addAll(added);
    editor.change(before, new ChangesetOperation(ChangesetOperationType.REMOVE_STROKE, itemIds.clone()),
        new ChangesetOperation(ChangesetOperationType.ADD_STROKE, ids(added)));
    return ids(added);
  }

  @Implementation
  protected static void offscreenEditorErase(long offscreenEditorPtr, String[] itemIds)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    final List<Stroke> before = new ArrayList<>(editor.part().strokes);
    editor.part.strokes.removeAll(editor.part.strokes(itemIds));
    editor.change(before, new ChangesetOperation(ChangesetOperationType.REMOVE_STROKE, itemIds.clone()));
  }

  @Implementation
  protected static void offscreenEditorClear(long offscreenEditorPtr)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    final List<Stroke> before = new ArrayList<>(editor.part().strokes);
    editor.part.strokes.clear();
    editor.change(before, new ChangesetOperation(ChangesetOperationType.REMOVE_STROKE, ids(before)));
  }

  @Implementation
  protected static int offscreenEditorGetTransformStatus(long offscreenEditorPtr, String[] itemIds, Transform transform)
  {
    final PartData part = get(offscreenEditorPtr, OffscreenData.class).part();
    try
    {
      for (String itemId : itemIds)
        part.stroke(itemId);
      return 0;
    }
    catch (IllegalArgumentException e)
    {
      return 1 << TransformError.INVALID_ITEM.ordinal();
    }
  }

  @Implementation
  protected static void offscreenEditorTransform(long offscreenEditorPtr, String[] itemIds, Transform transform)
  {
    final OffscreenData editor = get(offscreenEditorPtr, OffscreenData.class);
    final List<Stroke> before = new ArrayList<>(editor.part().strokes);
    for (Stroke stroke : editor.part.strokes(itemIds))
    {
      final List<PointerEvent> points = new ArrayList<>();
      for (PointerEvent point : stroke.points)
      {
        final com.evtatec.iink.graphics.Point moved = transform.apply(point.x, point.y);
        final PointerEvent event = new PointerEvent(point);
        event.x = moved.x;
        event.y = moved.y;
        points.add(event);
      }
      editor.part.strokes.set(editor.part.strokes.indexOf(stroke), new Stroke(stroke.id, points));
    }
    editor.change(before, new ChangesetOperation(ChangesetOperationType.TRANSFORM_STROKE, itemIds.clone()));
  }

  @Implementation
  protected static String offscreenEditorDoExport(long offscreenEditorPtr, String[] itemIds, int mimeType, long exportParameterSetPtr)
  {
    return get(offscreenEditorPtr, OffscreenData.class).part().export(itemIds, mimeType);
  }

  @Implementation
  protected static int[] offscreenEditorGetSupportedExportMimeTypes(long offscreenEditorPtr, String[] itemIds)
  {
    get(offscreenEditorPtr, OffscreenData.class).part().strokes(itemIds);
    return new int[] {MimeType.TEXT.value(), MimeType.LATEX.value()};
  }

  @Implementation
  protected static String[] offscreenEditorGetAvailableItemsTypes(long offscreenEditorPtr, String[] itemIds)
  {
    get(offscreenEditorPtr, OffscreenData.class).part().strokes(itemIds);
    return PART_TYPES.clone();
  }

  @Implementation
  protected static void offscreenEditorSetItemsType(long offscreenEditorPtr, String[] itemIds, String type, boolean force)
  {
    get(offscreenEditorPtr, OffscreenData.class).part().strokes(itemIds);
    if (!Arrays.asList(PART_TYPES).contains(type))
      throw new IllegalArgumentException("unsupported items type " + type);
  }

  // ---- History ----

  private static History history(long historyManagerPtr)
  {
    return get(historyManagerPtr, OffscreenData.class).history;
  }

  @Implementation
  protected static void historyManagerUndo(long historyManagerPtr)
  {
    final OffscreenData editor = get(historyManagerPtr, OffscreenData.class);
    if (editor.history.index == 0)
      throw new IllegalStateException("nothing to undo");
    editor.part().strokes = new ArrayList<>(editor.history.elements.get(--editor.history.index).before);
    editor.contentChanged();
  }

  @Implementation
  protected static void historyManagerRedo(long historyManagerPtr)
  {
    final OffscreenData editor = get(historyManagerPtr, OffscreenData.class);
    if (editor.history.index == editor.history.elements.size())
      throw new IllegalStateException("nothing to redo");
    editor.part().strokes = new ArrayList<>(editor.history.elements.get(editor.history.index++).after);
    editor.contentChanged();
  }

  @Implementation
  protected static int historyManagerGetUndoRedoStackIndex(long historyManagerPtr)
  {
    return history(historyManagerPtr).index;
  }

  @Implementation
  protected static int historyManagerGetPossibleUndoCount(long historyManagerPtr)
  {
    return history(historyManagerPtr).index;
  }

  @Implementation
  protected static int historyManagerGetPossibleRedoCount(long historyManagerPtr)
  {
    final History history = history(historyManagerPtr);
    return history.elements.size() - history.index;
  }

  @Implementation
  protected static String historyManagerGetUndoRedoIdAt(long historyManagerPtr, int index)
  {
    return history(historyManagerPtr).elements.get(index).id;
  }

  /** The inverse operations of the applied elements after the given one, last first. */
  @Implementation
  protected static ChangesetOperation[] historyManagerGetUndoChangesetTo(long historyManagerPtr, String changesetId)
  {
    final History history = history(historyManagerPtr);
    final int target = history.indexOf(changesetId);
    if (target >= history.index)
      throw new IllegalArgumentException(changesetId + " is not before the current state");
    final List<ChangesetOperation> operations = new ArrayList<>();
    for (int i = history.index - 1; i > target; i--)
    {
      final ChangesetOperation[] elementOperations = history.elements.get(i).operations;
      for (int o = elementOperations.length - 1; o >= 0; o--)
      {
        final ChangesetOperation operation = elementOperations[o];
        final ChangesetOperationType inverse = operation.type == ChangesetOperationType.ADD_STROKE ? ChangesetOperationType.REMOVE_STROKE
            : operation.type == ChangesetOperationType.REMOVE_STROKE ? ChangesetOperationType.ADD_STROKE : operation.type;
        operations.add(new ChangesetOperation(inverse, operation.strokeIds));
      }
    }
    return operations.toArray(new ChangesetOperation[0]);
  }

  /** The operations of the elements after the given one, in order. */
  @Implementation
  protected static ChangesetOperation[] historyManagerGetRedoChangesetFrom(long historyManagerPtr, String changesetId)
  {
    final History history = history(historyManagerPtr);
    final List<ChangesetOperation> operations = new ArrayList<>();
    for (int i = history.indexOf(changesetId) + 1; i < history.elements.size(); i++)
      operations.addAll(Arrays.asList(history.elements.get(i).operations));
    return operations.toArray(new ChangesetOperation[0]);
  }

  @Implementation
  protected static void destroyHistoryManager(long historyManagerPtr)
  {
    destroy(historyManagerPtr);
  }

  // ---- Item ids: the root block and its strokes ----

  private static PartData helperPart(long itemIdHelperPtr)
  {
    return get(itemIdHelperPtr, OffscreenData.class).part();
  }

  private static PartData block(long itemIdHelperPtr, String blockId)
  {
    final PartData part = helperPart(itemIdHelperPtr);
    if (!part.id.equals(blockId))
      throw new IllegalArgumentException("unknown block id " + blockId);
    return part;
  }

  @Implementation
  protected static long createItemIdHelper(long enginePtr, long contentPartPtr)
  {
    get(enginePtr, EngineData.class);
    return handle(get(contentPartPtr, OffscreenData.class));
  }

  @Implementation
  protected static void destroyItemIdHelper(long itemIdHelperPtr)
  {
    destroy(itemIdHelperPtr);
  }

  @Implementation
  protected static String itemIdHelperGetBlockType(long itemIdHelperPtr, String blockId)
  {
    return block(itemIdHelperPtr, blockId).type;
  }

  @Implementation
  protected static String itemIdHelperGetBlockParentId(long itemIdHelperPtr, String blockId)
  {
    block(itemIdHelperPtr, blockId);
    return "";
  }

  @Implementation
  protected static String[] itemIdHelperGetBlockChildrenIds(long itemIdHelperPtr, String blockId)
  {
    block(itemIdHelperPtr, blockId);
    return new String[0];
  }

  @Implementation
  protected static Rectangle itemIdHelperGetBlockBox(long itemIdHelperPtr, String blockId)
  {
    return box(block(itemIdHelperPtr, blockId).strokes);
  }

  @Implementation
  protected static String[] itemIdHelperGetItemsByBlockId(long itemIdHelperPtr, String blockId)
  {
    return ids(block(itemIdHelperPtr, blockId).strokes);
  }

  @Implementation
  protected static String itemIdHelperGetItemParentId(long itemIdHelperPtr, String itemId)
  {
    final PartData part = helperPart(itemIdHelperPtr);
    part.stroke(itemId);
    return part.id;
  }

  @Implementation
  protected static PointerEvent[] itemIdHelperGetPointsForItemId(long itemIdHelperPtr, String itemId)
  {
    final List<PointerEvent> points = new ArrayList<>();
    for (PointerEvent point : helperPart(itemIdHelperPtr).stroke(itemId).points)
      points.add(new PointerEvent(point));
    return points.toArray(new PointerEvent[0]);
  }

  @Implementation
  protected static Rectangle itemIdHelperGetItemsBox(long itemIdHelperPtr, String[] itemIds)
  {
    final PartData part = helperPart(itemIdHelperPtr);
    return itemIds.length == 0 ? new Rectangle(0, 0, 0, 0) : box(part.strokes(itemIds));
  }

  @Implementation
  protected static String[] itemIdHelperCombine(long itemIdHelperPtr, String[] first, String[] second, int operation)
  {
    helperPart(itemIdHelperPtr);
    final Set<String> result = new LinkedHashSet<>(Arrays.asList(first));
    final List<String> other = Arrays.asList(second);
    if (operation == ItemIdCombinationModifier.UNION.ordinal())
      result.addAll(other);
    else if (operation == ItemIdCombinationModifier.INTERSECTION.ordinal())
      result.retainAll(other);
    else
      result.removeAll(other);
    return result.toArray(new String[0]);
  }

  @Implementation
  protected static boolean itemIdHelperIsEmpty(long itemIdHelperPtr, String itemId)
  {
    final PartData part = helperPart(itemIdHelperPtr);
    if (part.id.equals(itemId))
      return part.strokes.isEmpty();
    part.stroke(itemId);
    return false;
  }

  @Implementation
  protected static boolean itemIdHelperIsPartialItem(long itemIdHelperPtr, String itemId)
  {
    helperPart(itemIdHelperPtr).stroke(itemId);
    return false;
  }

  @Implementation
  protected static String itemIdHelperGetFullItemId(long itemIdHelperPtr, String itemId)
  {
    helperPart(itemIdHelperPtr).stroke(itemId);
    return itemId;
  }

  @Implementation
  protected static String[] itemIdHelperToCanonicalItemIds(long itemIdHelperPtr, String[] itemIds)
  {
    helperPart(itemIdHelperPtr).strokes(itemIds);
    return itemIds.clone();
  }

  // ---- Math solver of an offscreen editor ----

  private static String solverInput(long mathSolverControllerPtr, String selection)
  {
    final PartData part = get(mathSolverControllerPtr, OffscreenData.class).part();
    if (!part.id.equals(selection))
      throw new IllegalArgumentException("unknown block id " + selection);
    return recognize(part.strokes);
  }

  @Implementation
  protected static String[] mathSolverControllerGetAvailableActions(long mathSolverControllerPtr, String selection, long parameterSetPtr)
  {
    return evaluate(solverInput(mathSolverControllerPtr, selection)) == null ? new String[0] : new String[] {NUMERICAL_COMPUTATION};
  }

  /** MathSolverController passes the block id first, then the action, here and in applyAction. */
  @Implementation
  protected static String mathSolverControllerGetActionOutput(long mathSolverControllerPtr, String selection, String action, int mimeType, long parameterSetPtr)
  {
    final String expression = solverInput(mathSolverControllerPtr, selection);
    final Long value = evaluate(expression);
    if (!NUMERICAL_COMPUTATION.equals(action) || value == null)
      throw new IllegalArgumentException("action " + action + " is not available for " + selection);
    if (mimeType != MimeType.TEXT.value() && mimeType != MimeType.LATEX.value())
      throw new IllegalArgumentException("unsupported output type " + MimeType.forValue(mimeType));
    return expression + "=" + value;
  }

  @Implementation
  protected static void mathSolverControllerApplyAction(long mathSolverControllerPtr, String selection, String action, long parameterSetPtr)
  {
    final String output = mathSolverControllerGetActionOutput(mathSolverControllerPtr, selection, action, MimeType.TEXT.value(), parameterSetPtr);
    get(mathSolverControllerPtr, OffscreenData.class).part.solved = output;
  }

  @Implementation
  protected static void destroyMathSolverController(long mathSolverControllerPtr)
  {
    destroy(mathSolverControllerPtr);
  }
}
