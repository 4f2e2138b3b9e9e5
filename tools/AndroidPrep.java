/*
 * Android build step for Maven. Run by exec-maven-plugin as a JDK single-file program
 * (java tools/AndroidPrep.java key=value ...): nothing to compile, no dependency beyond the JDK,
 * plus Debian's aapt and framework-res.apk (apt-get install aapt android-framework-res).
 *
 *  1. unpacks every AAR dependency (classes.jar, libs/*.jar, res/, R.txt, AndroidManifest.xml,
 *     assets/) into target/aar/{main,test}/NNN-name/ and copies the classes of the main AARs into
 *     target/classes, of the test-only AARs into target/test-classes, so kotlinc, javac and
 *     surefire see them on the ordinary Maven classpath (skipped while the AAR list is unchanged);
 *  2. makes the AAR resources digestible for aapt v1 (Android 10), which predates aapt2 syntax:
 *     <id name=".."/> shorthand, duplicate/format-redefined attrs in <declare-styleable>,
 *     <macro> (substituted textually), fraction <dimen>s, res/xxx-vNN dirs newer than the
 *     -I framework (dropped), framework attrs newer than API 29 in styleables (removed for aapt,
 *     put back into R with their real API-35 ids read from android-all's android.R$attr);
 *  3. merges the library manifests' components/permissions into the app manifest (small
 *     stand-in for AGP's manifest merger) -> target/aapt/AndroidManifest.xml;
 *  4. runs aapt: merged manifest + src/main/res + res/ of every main AAR (in pom order, which
 *     tools/resolve-android-deps.py makes dependents-first) + declared ids
 *     -> target/aapt/resources.ap_ (Robolectric's binary resources) and R.txt;
 *  5. writes R.java for the app (all symbols) and for every library package that has an R.txt
 *     (only the symbols in that R.txt, with the app's ids) into target/generated-sources/aapt;
 *  6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric;
 *  7. copies the sources (src/main/java) that are in the build into target/main-src, leaving out
 *     the files matched by the pom's exclude list (files that do not compile yet).
 *
 * Arguments (key=value): basedir, build, package, mainAars, allAars (path lists, or @file holding
 * one), androidAll (android-all jar), framework (framework-res.apk for aapt -I), frameworkApi,
 * minSdk, targetSdk, extraRPackages (comma-separated packages that get an R with all symbols),
 * sources, sourcesOut, sourceExcludes (glob patterns relative to sources, separated by white space).
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Steps share state through the static fields (options, dropped attrs, macros, notes), so they
 * must run in the order main calls them.
 */
public class AndroidPrep {
  static Map<String, String> opt = new HashMap<>();
  static Path base, build;

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Every argument needs an '='. The value is everything after the first one, so it may itself
      // contain '='.
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    base = Paths.get(opt.get("basedir")).toAbsolutePath();
    build = Paths.get(opt.get("build")).toAbsolutePath();
    List<Path> mainAars = paths(listArg("mainAars"));
    List<Path> allAars = paths(listArg("allAars"));
    // Test-only AARs are those on the full list but not the main one. removeAll works because
    // paths() makes both lists absolute.
    List<Path> testAars = new ArrayList<>(allAars);
    testAars.removeAll(mainAars);
    Path aarDir = build.resolve("aar");
    Path classes = build.resolve("classes");
    Path testClasses = build.resolve("test-classes");

    // ---- 1. unpack (skipped when the AAR list did not change and the classes are still there)
    String stamp = sha1(mainAars + "|" + testAars + "|" + Files.readString(self()));
    Path stampFile = aarDir.resolve("stamp");
    List<Path> mainDirs = new ArrayList<>();
    // Built even when unpacking is skipped, because steps 3 to 5 read the unpacked manifests, res/
    // and R.txt from these directories.
    for (int i = 0; i < mainAars.size(); i++) mainDirs.add(aarDir.resolve("main").resolve(dirName(i, mainAars.get(i))));
    // The androidx check catches target/classes being wiped while target/aar and its stamp
    // survive.
    boolean upToDate = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
        && Files.isDirectory(classes.resolve("androidx"));
    if (!upToDate) {
      // Old trees and previously copied class files go first, so a removed or upgraded AAR leaves
      // nothing behind.
      deleteTree(aarDir.resolve("main"));
      deleteTree(aarDir.resolve("test"));
      removeExtracted(aarDir.resolve("extracted-files.txt"));
      for (int i = 0; i < mainAars.size(); i++) {
        unpackAar(mainAars.get(i), mainDirs.get(i));
        copyClasses(mainDirs.get(i), classes);
      }
      // These are three passes over all main AARs, not one pass per AAR. Macros are collected from
      // every AAR before any is expanded, since one library may use a macro defined in another.
      // Newer-API directories are dropped first, so sanitizeRes neither rewrites them nor records
      // attrs from them.
      for (Path d : mainDirs) dropNewerQualifiers(d.resolve("res"));
      for (Path d : mainDirs) collectMacros(d.resolve("res"));
      for (Path d : mainDirs) sanitizeRes(d.resolve("res"));
      // Test AARs only contribute classes. Their res/ is never given to aapt, so it is not
      // sanitized.
      for (int i = 0; i < testAars.size(); i++) {
        Path d = aarDir.resolve("test").resolve(dirName(i, testAars.get(i)));
        unpackAar(testAars.get(i), d);
        copyClasses(d, testClasses);
      }
      StringBuilder dropped = new StringBuilder();
      for (Map.Entry<String, Set<String>> e : droppedStyleableAttrs.entrySet())
        for (String a : e.getValue()) dropped.append(e.getKey()).append(' ').append(a).append('\n');
      // Persisted so that a run which skips unpacking can still put these attrs back into R in
      // step 5.
      Files.writeString(aarDir.resolve("dropped-attrs.txt"), dropped.toString());
      Files.write(aarDir.resolve("extracted-files.txt"), extracted);
      Files.writeString(stampFile, stamp);
    } else {
      // Each line is 'styleable attr'; malformed lines are ignored.
      for (String l : Files.readAllLines(aarDir.resolve("dropped-attrs.txt"))) {
        String[] x = l.split(" ");
        if (x.length == 2) droppedStyleableAttrs.computeIfAbsent(x[0], k -> new TreeSet<>()).add(x[1]);
      }
    }

    // ---- 3./4. merged manifest, aapt
    Path out = build.resolve("aapt");
    Path gen = build.resolve("generated-sources/aapt");
    // Cleared on every run, so R.java for a library that is no longer a dependency does not
    // linger.
    deleteTree(gen);
    Files.createDirectories(out);
    Files.createDirectories(gen);
    Files.createDirectories(out.resolve("aapt-r"));
    Path assets = out.resolve("assets");
    // Assets are rebuilt from scratch: the app's first, then each AAR's in order. A file of the
    // same path is replaced, so a later AAR wins over earlier ones and over the app.
    deleteTree(assets);
    copyTreeIfExists(base.resolve("src/main/assets"), assets);
    for (Path d : mainDirs) copyTreeIfExists(d.resolve("assets"), assets);

    String appPackage = opt.get("package");
    Path manifest = out.resolve("AndroidManifest.xml");
    mergeManifests(base.resolve("src/main/AndroidManifest.xml"), mainDirs, manifest);

    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(),
        "-I", opt.get("framework"),
        "--min-sdk-version", opt.getOrDefault("minSdk", "24"),
        "--target-sdk-version", opt.getOrDefault("targetSdk", "35"),
        "-m", "-J", out.resolve("aapt-r").toString(),  // needed for R.txt; this R.java is not used
        "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    // aapt takes the first match left to right among -S directories. The app's res therefore
    // overrides any AAR, and among AARs the pom order decides.
    if (Files.isDirectory(base.resolve("src/main/res"))) { cmd.add("-S"); cmd.add(base.resolve("src/main/res").toString()); }
    for (Path d : mainDirs) {
      if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
    }
    Path extraRes = out.resolve("extra-res");
    writeDeclaredIds(extraRes, mainDirs);
    cmd.add("-S"); cmd.add(extraRes.toString());
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // Written before running, so the exact command can be replayed when aapt fails.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      throw new RuntimeException("cannot run aapt; install it with: apt-get install aapt android-framework-res", e);
    }
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed, command in " + out.resolve("aapt-command.txt"));

    // ---- 5. R.java
    Symbols app = Symbols.read(out.resolve("R.txt"));
    // Must come before any writeJava. Library R classes copy their values from this merged table,
    // including the re-added styleable entries.
    app.addDroppedFrameworkAttrs(Paths.get(opt.get("androidAll")));
    app.writeJava(gen, appPackage, null);
    // These packages get every symbol, like the app's own R.
    for (String pkg : opt.getOrDefault("extraRPackages", "").split(",")) {
      if (!pkg.isBlank()) app.writeJava(gen, pkg.trim(), null);
    }
    Map<String, Symbols> libraries = new LinkedHashMap<>();  // package -> union of the R.txt of its AARs
    for (Path d : mainDirs) {
      Path rtxt = d.resolve("R.txt");
      // An AAR without resources ships an empty R.txt, and no R class is written for it.
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      // The app's R already has every symbol; a library R for the same package would overwrite it
      // with a subset.
      if (pkg == null || pkg.equals(appPackage)) continue;
      Symbols lib = Symbols.read(rtxt);
      // Several AARs can share one package. Their symbols are unioned, so one R.java serves them
      // all.
      libraries.merge(pkg, lib, Symbols::union);
    }
    // Names come from the library's R.txt, values from the merged table. The ids a library was
    // compiled with differ from the ones aapt just assigned.
    for (Map.Entry<String, Symbols> e : libraries.entrySet()) app.writeJava(gen, e.getKey(), e.getValue());

    // ---- 6. Robolectric build-system properties
    Path tc = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(tc.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_resource_apk", out.resolve("resources.ap_").toString());
    props.setProperty("android_merged_assets", assets.toString());
    props.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(tc)) {
      props.store(w, "generated by tools/AndroidPrep.java");
    }
    // ---- 7. the sources in the build
    if (opt.containsKey("sources")) copySources(Paths.get(opt.get("sources")), Paths.get(opt.get("sourcesOut")),
        opt.getOrDefault("sourceExcludes", ""));
    System.out.println("[AndroidPrep] " + mainAars.size() + " main AARs, " + testAars.size()
        + " test AARs, " + libraries.size() + " library R classes, " + app.droppedNote());
  }

  /** Copies src to out, leaving out the files that match one of the glob patterns. */
  static void copySources(Path src, Path out, String excludes) throws IOException {
    List<PathMatcher> matchers = new ArrayList<>();
    for (String g : excludes.trim().split("\\s+")) {
      if (!g.isEmpty()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
    }
    // The output is cleared first, so a file newly excluded or deleted from src does not survive
    // from an earlier run.
    deleteTree(out);
    int kept = 0, left = 0;
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        Path rel = src.relativize(f);
        if (matchers.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
        Path dest = out.resolve(rel.toString());
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
        kept++;
      }
    }
    System.out.println("[AndroidPrep] sources: " + kept + " in the build, " + left + " left out");
  }

  // ------------------------------------------------------------------ AAR handling
  /** key=value, or key=@file for a value kept in a file (dependency:build-classpath outputFile). */
  static String listArg(String key) throws IOException {
    String v = opt.get(key);
    return v != null && v.startsWith("@") ? Files.readString(Paths.get(v.substring(1))).trim() : v;
  }

  /**
   * Only entries ending in .aar are kept; plain jars are left to Maven's classpath.
   */
  static List<Path> paths(String s) {
    List<Path> r = new ArrayList<>();
    if (s == null) return r;
    for (String x : s.split(Pattern.quote(File.pathSeparator))) {
      if (x.endsWith(".aar")) r.add(Paths.get(x).toAbsolutePath());
    }
    return r;
  }

  /**
   * The three-digit index keeps two AARs of the same file name apart and sorts directories in list
   * order, e.g. index 7 of core.aar gives 007-core.
   */
  static String dirName(int i, Path aar) {
    String n = aar.getFileName().toString().replaceAll("\\.aar$", "");
    return String.format("%03d-%s", i, n);
  }

  static void unpackAar(Path aar, Path dir) throws IOException {
    try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (!(n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar") || n.startsWith("res/")
            || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
        // An entry whose normalized path leaves dir, such as '../x', is skipped.
        Path t = dir.resolve(n).normalize();
        if (!t.startsWith(dir)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Removes the class files that an earlier run copied out of AARs (so a version bump leaves nothing stale). */
  static void removeExtracted(Path list) throws IOException {
    // The list holds every class-directory file copied by the last full unpack; files already gone
    // are ignored.
    if (!Files.exists(list)) return;
    for (String l : Files.readAllLines(list)) Files.deleteIfExists(Paths.get(l));
    Files.delete(list);
  }

  /**
   * Filled in copy order; also used to spot a second .kotlin_module of the same name.
   */
  static List<String> extracted = new ArrayList<>();

  static void copyClasses(Path aarDir, Path dest) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    // classes.jar is copied first, then the libs/ jars in sorted order. A file present in several
    // jars ends up as the last copy.
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.sorted().forEach(jars::add); }
    for (Path jar : jars) {
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.startsWith("META-INF/") && n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
          Path t = dest.resolve(n).normalize();
          if (!t.startsWith(dest)) continue;
          // Two libraries may ship the same module file name (androidx.core and compose-material-dialogs
          // core both have core_release.kotlin_module): keep both, or one's top-level functions vanish.
          if (n.endsWith(".kotlin_module") && extracted.contains(t.toString()))
            t = t.resolveSibling(aarDir.getFileName() + "-" + t.getFileName());
          Files.createDirectories(t.getParent());
          extracted.add(t.toString());
          // Service files of one name from several jars are appended together so every provider
          // stays listed. Any other file is overwritten by the later jar.
          if (n.startsWith("META-INF/services/") && Files.exists(t)) {  // merge service files
            Files.write(t, z.readAllBytes(), StandardOpenOption.APPEND);
          } else {
            Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  /**
   * A small stand-in for AGP's manifest merger: copies the components, permissions and meta-data
   * of every main AAR's manifest into the app manifest (names made absolute, ${applicationId}
   * replaced, tools:* attributes dropped). Providers already present get the library's meta-data
   * (androidx.startup's InitializationProvider collects one per library).
   */
  static void mergeManifests(Path appManifest, List<Path> libDirs, Path out) throws Exception {
    // The factory is not namespace-aware, so 'tools:node' and 'android:name' are read as plain
    // attribute names.
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    Element root = app.getDocumentElement();
    String appPkg = root.getAttribute("package");
    Element application = firstChild(root, "application");
    // An app manifest without <application> gets one, so library components have a parent.
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    Set<String> rootTags = Set.of("uses-permission", "permission", "uses-feature");
    Set<String> appTags = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data",
        "uses-library", "property");
    for (Path d : libDirs) {
      Path m = d.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element lib = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
      String libPkg = lib.getAttribute("package");
      for (Element c : elements(lib)) {
        if (rootTags.contains(c.getTagName())) addUnique(app, root, c, libPkg, appPkg);
      }
      Element libApp = firstChild(lib, "application");
      if (libApp == null) continue;
      for (Element c : elements(libApp)) {
        if (appTags.contains(c.getTagName())) addUnique(app, application, c, libPkg, appPkg);
      }
    }
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.transform(new DOMSource(app), new StreamResult(out.toFile()));
  }

  /**
   * Normalizes before comparing, so a library's '.Foo' matches an existing 'lib.pkg.Foo'.
   */
  static void addUnique(Document app, Element parent, Element c, String libPkg, String appPkg) {
    if ("remove".equals(c.getAttribute("tools:node"))) return;
    Element copy = (Element) app.importNode(c, true);
    normalize(copy, libPkg, appPkg);
    String name = copy.getAttribute("android:name");
    for (Element e : elements(parent)) {
      if (e.getTagName().equals(copy.getTagName()) && e.getAttribute("android:name").equals(name)) {
        // Only children whose android:name the provider lacks are appended; on a clash the
        // existing entry keeps its value.
        if (e.getTagName().equals("provider")) {  // merge meta-data into the existing provider
          for (Element md : elements(copy)) {
            boolean has = false;
            for (Element x : elements(e)) has |= x.getAttribute("android:name").equals(md.getAttribute("android:name"));
            if (!has) e.appendChild(md.cloneNode(true));
          }
        }
        return;
      }
    }
    parent.appendChild(copy);
  }

  /**
   * ${applicationId} is replaced in every attribute of the element and its descendants. Class
   * names are made absolute for components only: with libPkg 'a.b', both '.X' and 'X' become
   * 'a.b.X', while 'c.X' stays.
   */
  static void normalize(Element e, String libPkg, String appPkg) {
    NamedNodeMap attrs = e.getAttributes();
    // Walks backwards because removing a tools: attribute shifts the live NamedNodeMap; going down
    // keeps the indexes still to visit valid.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (a.getName().startsWith("tools:")) { e.removeAttributeNode(a); continue; }
      String v = a.getValue().replace("${applicationId}", appPkg);
      if (a.getName().equals("android:name") && Set.of("activity", "activity-alias", "service", "receiver", "provider")
          .contains(e.getTagName())) {
        if (v.startsWith(".")) v = libPkg + v;
        else if (!v.contains(".")) v = libPkg + "." + v;
      }
      a.setValue(v);
    }
    // elements() returns a snapshot list, so removing a child during the loop skips nothing.
    for (Element c : elements(e)) {
      if ("remove".equals(c.getAttribute("tools:node"))) e.removeChild(c);
      else normalize(c, libPkg, appPkg);
    }
  }

  static Element firstChild(Element e, String tag) {
    for (Element c : elements(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static List<Element> elements(Node n) {
    List<Element> r = new ArrayList<>();
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) r.add((Element) c);
    return r;
  }

  /**
   * A regex over the raw text: the first package="..." anywhere in the file is taken, without
   * parsing the XML.
   */
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ------------------------------------------------------------------ aapt2 -> aapt1 fixes
  static Set<String> frameworkAttrs;
  /** styleable -> framework attrs removed from it because the -I framework does not know them */
  static Map<String, Set<String>> droppedStyleableAttrs = new TreeMap<>();
  static List<String> notes = new ArrayList<>();

  /**
   * Computed once per run from 'aapt dump resources' of the -I framework.
   */
  static Set<String> frameworkAttrs() throws Exception {
    if (frameworkAttrs == null) {
      frameworkAttrs = new HashSet<>();
      Process p = new ProcessBuilder("aapt", "dump", "resources", opt.get("framework")).redirectErrorStream(true).start();
      Pattern pat = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+):");
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
        for (String l; (l = r.readLine()) != null; ) {
          Matcher m = pat.matcher(l);
          if (m.find()) frameworkAttrs.add(m.group(1));
        }
      }
      p.waitFor();
      // An empty set would mark every android: attr as unknown and strip them all, so the run
      // stops instead.
      if (frameworkAttrs.isEmpty()) throw new RuntimeException("could not read attrs of " + opt.get("framework"));
    }
    return frameworkAttrs;
  }

  /** res/xxx-v31 etc.: only used on newer devices, and aapt's -I framework (API 29) lacks their symbols. */
  static void dropNewerQualifiers(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    int api = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    Pattern v = Pattern.compile("-v(\\d+)(-|$)");
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.collect(Collectors.toList())) {
        Matcher m = v.matcher(d.getFileName().toString());
        if (m.find() && Integer.parseInt(m.group(1)) > api) {
          deleteTree(d);
          notes.add("dropped " + rel(d));
        }
      }
    }
  }

  /** aapt2 <macro name="x">value</macro>: aapt1 has no macros, so @macro/x is substituted textually. */
  static Map<String, String> macros = new HashMap<>();

  /**
   * Only res/values is read, not qualified values-xx directories. All AARs share one map, so a
   * name defined twice keeps the last AAR's value.
   */
  static void collectMacros(Path res) throws Exception {
    Path values = res.resolve("values");
    if (!Files.isDirectory(values)) return;
    Pattern p = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    try (Stream<Path> s = Files.list(values)) {
      for (Path f : s.collect(Collectors.toList())) {
        Matcher m = p.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  /**
   * Up to ten rounds, so a macro whose value uses another macro resolves; a cycle stops after ten.
   * An unknown name is left as written.
   */
  static String expandMacros(String text) {
    if (macros.isEmpty() || !text.contains("@macro/")) return text;
    Pattern p = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
      Matcher m = p.matcher(text);
      StringBuffer b = new StringBuffer();
      while (m.find()) {
        String val = macros.get(m.group(1));
        // quoteReplacement keeps '$' and '\' in a value literal instead of reading them as group
        // references.
        m.appendReplacement(b, Matcher.quoteReplacement(val != null ? val : m.group()));
      }
      m.appendTail(b);
      text = b.toString();
    }
    return text;
  }

  /** Every @+id/name in the layouts etc., declared up front: aapt1 fails on @id forward references. */
  static void writeDeclaredIds(Path extraRes, List<Path> mainDirs) throws IOException {
    Set<String> ids = new TreeSet<>();
    Pattern p = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    List<Path> roots = new ArrayList<>();
    roots.add(base.resolve("src/main/res"));
    for (Path d : mainDirs) roots.add(d.resolve("res"));
    for (Path r : roots) {
      if (!Files.isDirectory(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = p.matcher(Files.readString(f));
          while (m.find()) ids.add(m.group(1));
        }
      }
    }
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    b.append("</resources>\n");
    Files.createDirectories(extraRes.resolve("values"));
    Files.writeString(extraRes.resolve("values/ids.xml"), b.toString());
  }

  /**
   * Macros are expanded in all XML before the values files are parsed; the <macro> definitions
   * themselves are removed below.
   */
  static void sanitizeRes(Path res) throws Exception {
    if (!Files.isDirectory(res)) return;
    if (!macros.isEmpty()) {  // textual macro substitution in every XML resource
      try (Stream<Path> s = Files.walk(res)) {
        for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
          String t = Files.readString(f);
          String e = expandMacros(t);
          if (!e.equals(t)) Files.writeString(f, e);
        }
      }
    }
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      // Any directory whose name starts with 'values' counts, so values-night and values-de are
      // rewritten too.
      files = s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml"))
          .collect(Collectors.toList());
    }
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    for (Path file : files) {
      Document doc = f.newDocumentBuilder().parse(file.toFile());
      Element root = doc.getDocumentElement();
      boolean changed = false;
      // children() is a snapshot, so replacing or removing nodes inside the loop skips none.
      for (Node n : children(root)) {
        if (!(n instanceof Element)) continue;
        Element e = (Element) n;
        switch (e.getTagName()) {
          case "id": {  // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", e.getAttribute("name"));
            root.replaceChild(item, e);
            changed = true;
            break;
          }
          case "dimen": {  // aapt2 accepts <dimen>30%</dimen> (a fraction); aapt1 only as an <item>
            String v = e.getTextContent().trim();
            if (v.endsWith("%")) {
              Element item = doc.createElement("item");
              item.setAttribute("type", "dimen");
              item.setAttribute("format", "fraction");
              item.setAttribute("name", e.getAttribute("name"));
              item.setTextContent(v);
              root.replaceChild(item, e);
              changed = true;
            }
            break;
          }
          case "macro": case "overlayable": case "staging-public-group": case "staging-public-group-final":
            root.removeChild(e);
            notes.add("dropped <" + e.getTagName() + "> in " + rel(file));
            changed = true;
            break;
          case "declare-styleable": {
            Set<String> seen = new HashSet<>();
            for (Node c : children(e)) {
              if (!(c instanceof Element) || !((Element) c).getTagName().equals("attr")) continue;
              Element a = (Element) c;
              String name = a.getAttribute("name");
              // Only the first <attr> of a name in a styleable is kept.
              if (!seen.add(name)) { e.removeChild(a); changed = true; continue; }  // duplicate attr
              if (name.startsWith("android:")) {
                // A framework attr may only be referenced here, so its format and enum or flag
                // children are dropped; aapt1 would read them as a redefinition.
                if (a.hasAttribute("format")) { a.removeAttribute("format"); changed = true; }
                for (Node cc : children(a)) { a.removeChild(cc); changed = true; }
                String fa = name.substring(8);
                if (!frameworkAttrs().contains(fa)) {  // newer than the -I framework: re-added to R later
                  e.removeChild(a);
                  droppedStyleableAttrs.computeIfAbsent(e.getAttribute("name"), k -> new TreeSet<>()).add(fa);
                  changed = true;
                }
              }
            }
            break;
          }
          // Style items naming framework attrs the -I framework lacks are dropped for good. Unlike
          // styleable attrs, nothing puts them back.
          case "style": {
            for (Node c : children(e)) {
              if (!(c instanceof Element)) continue;
              String name = ((Element) c).getAttribute("name");
              if (name.startsWith("android:") && !frameworkAttrs().contains(name.substring(8))) {
                e.removeChild(c);
                notes.add("dropped style item " + name + " in " + rel(file));
                changed = true;
              }
            }
            break;
          }
          default:
        }
      }
      // Only changed files are written back, so untouched ones keep their formatting.
      if (changed) {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(file.toFile()));
      }
    }
  }

  static List<Node> children(Node n) {
    List<Node> r = new ArrayList<>();
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) r.add(c);
    return r;
  }

  static String rel(Path p) {
    return build.relativize(p).toString();
  }

  // ------------------------------------------------------------------ R symbols
  static class Symbols {
    // type -> name -> value ("0x7f010000" or "{ 0x..., 0x... }" for int[])
    final Map<String, Map<String, String>> byType = new TreeMap<>();
    /**
     * Keyed 'type/name', e.g. 'styleable/Foo'; true for int[] entries.
     */
    final Map<String, Boolean> isArray = new HashMap<>();
    int added;

    /**
     * Changes and returns a. On a name both define, b's value and array flag win.
     */
    static Symbols union(Symbols a, Symbols b) {
      for (Map.Entry<String, Map<String, String>> t : b.byType.entrySet())
        a.byType.computeIfAbsent(t.getKey(), k -> new TreeMap<>()).putAll(t.getValue());
      a.isArray.putAll(b.isArray);
      return a;
    }

    static Symbols read(Path rtxt) throws IOException {
      Symbols s = new Symbols();
      for (String l : Files.readAllLines(rtxt)) {
        l = l.trim();
        if (l.isEmpty()) continue;
        // The limit of 4 keeps an array value in one part: 'int[] styleable Foo { 0x1, 0x2 }'
        // gives type styleable, name Foo and value '{ 0x1, 0x2 }'.
        String[] parts = l.split(" ", 4);  // int|int[] type name value
        s.byType.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], parts[3]);
        s.isArray.put(parts[1] + "/" + parts[2], parts[0].equals("int[]"));
      }
      return s;
    }

    /** Put framework attrs that aapt could not see (e.g. android:lStar, API 31) back into the styleables. */
    void addDroppedFrameworkAttrs(Path androidAll) throws Exception {
      if (droppedStyleableAttrs.isEmpty()) return;
      Map<String, String> st = byType.get("styleable");
      // With a null parent, android.R$attr comes from the android-all jar alone, not from this
      // JVM's classpath. The class is not initialized; only its constants are read.
      try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
        Class<?> attr = Class.forName("android.R$attr", false, cl);
        for (Map.Entry<String, Set<String>> e : droppedStyleableAttrs.entrySet()) {
          String s = e.getKey();
          if (st == null || !st.containsKey(s)) continue;
          List<Integer> old = parseArray(st.get(s));
          List<Integer> ids = new ArrayList<>(old);
          for (String fa : e.getValue()) ids.add(attr.getField(fa).getInt(null));
          Collections.sort(ids);
          // re-number every index field of this styleable
          for (Map.Entry<String, String> f : new ArrayList<>(st.entrySet())) {
            if (f.getKey().startsWith(s + "_") && !isArray.get("styleable/" + f.getKey())) {
              int idx = Integer.parseInt(f.getValue());
              if (idx < old.size()) {
                String prefix = f.getKey().substring(0, s.length() + 1);
                if (prefix.equals(s + "_")) f.setValue(Integer.toString(ids.indexOf(old.get(idx))));
              }
            }
          }
          for (String fa : e.getValue()) {
            // Named Styleable_android_attr, the way aapt names framework attrs in styleables.
            st.put(s + "_android_" + fa, Integer.toString(ids.indexOf(attr.getField(fa).getInt(null))));
            isArray.put("styleable/" + s + "_android_" + fa, false);
            added++;
          }
          st.put(s, "{ " + ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " }");
        }
      }
    }

    String droppedNote() {
      return "framework attrs re-added to styleables: " + droppedStyleableAttrs
          + (notes.isEmpty() ? "" : "; " + notes.size() + " other rewrites (first: " + notes.get(0) + ")");
    }

    /**
     * Unsigned parsing accepts ids up to 0xffffffff, which Integer.parseInt would reject.
     */
    static List<Integer> parseArray(String v) {
      List<Integer> r = new ArrayList<>();
      for (String x : v.replace("{", "").replace("}", "").split(",")) {
        x = x.trim();
        if (!x.isEmpty()) r.add(Integer.parseUnsignedInt(x.substring(2), 16));
      }
      return r;
    }

    /** Writes R.java for pkg; with only != null, restricted to the symbols named in that R.txt. */
    void writeJava(Path gen, String pkg, Symbols only) throws IOException {
      StringBuilder b = new StringBuilder();
      b.append("/* generated by tools/AndroidPrep.java from aapt's R.txt */\npackage ").append(pkg).append(";\n\n");
      b.append("public final class R {\n  private R() {}\n");
      for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
        String type = t.getKey();
        Map<String, String> want = only == null ? t.getValue() : only.byType.get(type);
        if (want == null || want.isEmpty()) continue;
        b.append("  public static final class ").append(type).append(" {\n    private ").append(type).append("() {}\n");
        for (String name : want.keySet()) {
          String v = t.getValue().get(name);
          // The merged table's array flag decides; the library's flag counts only for a name the
          // merged table lacks.
          boolean arr = isArray.getOrDefault(type + "/" + name,
              only != null && only.isArray.getOrDefault(type + "/" + name, false));
          if (v == null) {  // the library expects a symbol that the merged table does not have
            v = arr ? "{ }" : "0";
            System.err.println("[AndroidPrep] warning: " + pkg + ".R." + type + "." + name + " not in merged resources");
          }
          if (arr) b.append("    public static final int[] ").append(name).append(" = ").append(v).append(";\n");
          else b.append("    public static final int ").append(name).append(" = ").append(v).append(";\n");
        }
        b.append("  }\n");
      }
      // types that exist only in the library's R.txt
      if (only != null) {
        for (String type : only.byType.keySet()) {
          if (byType.containsKey(type)) continue;
          b.append("  public static final class ").append(type).append(" {\n");
          for (String name : only.byType.get(type).keySet()) {
            System.err.println("[AndroidPrep] warning: " + pkg + ".R." + type + "." + name + " not in merged resources");
            boolean arr = only.isArray.get(type + "/" + name);
            b.append("    public static final int").append(arr ? "[] " : " ").append(name).append(arr ? " = { };\n" : " = 0;\n");
          }
          b.append("  }\n");
        }
      }
      b.append("}\n");
      Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, b.toString());
    }
  }

  // ------------------------------------------------------------------ small helpers
  static Path self() {
    // Relative to basedir; its text goes into the unpack stamp.
    return base.resolve("tools/AndroidPrep.java");
  }

  static String sha1(String s) throws Exception {
    byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
    StringBuilder b = new StringBuilder();
    for (byte x : d) b.append(String.format("%02x", x));
    return b.toString();
  }

  /**
   * Reverse order deletes children before their directory, since Files.delete refuses a non-empty
   * one. A missing path does nothing.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }

  /**
   * Files.walk lists a directory before its contents, so each directory exists before files are
   * copied into it. Existing files are overwritten.
   */
  static void copyTreeIfExists(Path from, Path to) throws IOException {
    if (!Files.isDirectory(from)) return;
    try (Stream<Path> s = Files.walk(from)) {
      for (Path x : s.collect(Collectors.toList())) {
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t);
        else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
