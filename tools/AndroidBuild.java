/*
 * AndroidBuild: the Android-specific steps that the Android Gradle Plugin would do, for a plain Maven build
 * whose host is Robolectric. One file, no dependencies beyond the JDK (17+); run it with the source launcher:
 *
 *   java tools/AndroidBuild.java resolve [--roots android-deps.txt] [--pom pom.xml] [--repo DIR] [--mvn mvn]
 *       Maven cannot resolve AndroidX graphs itself: their POMs name AARs as jars, pin siblings with hard
 *       ranges ([2.6.1]) that conflict, and leave version alignment to Gradle module metadata. This does a
 *       Gradle-like resolution of the roots in android-deps.txt: highest version wins, [x] is taken as x,
 *       the .module files' dependencyConstraints align families (all androidx.lifecycle to one version),
 *       the type comes from each POM's <packaging>, Kotlin Multiplatform roots are replaced by their
 *       -android/-jvm module (from the POM, or the .module's available-at), a -jvm twin of a listed
 *       -android module is dropped, and a version the registry does not serve is replaced by the next
 *       served one (from maven-metadata.xml). POMs and .module files are fetched with Maven itself.
 *       It rewrites the block between the BEGIN/END android-deps markers in pom.xml with a flat list of
 *       <dependency> entries, each with a *:* exclusion. Run it after changing android-deps.txt, and
 *       commit the pom: the build itself needs only Maven.
 *
 *   java tools/AndroidBuild.java prepare --deps target/android/deps.txt --repo DIR --out target/android
 *       --manifest src/main/AndroidManifest.xml --res src/main/res [--res more] [--assets src/main/assets]
 *       --framework-dir DIR|--framework APK --classes target/classes --test-classes target/test-classes
 *       [--package com.x] [--app-r] [--check-r path/R.java] [--min-sdk 24] [--target-sdk 35] [--aapt aapt]
 *       Bound to generate-sources by pom.xml (exec-maven-plugin). Reads the list that
 *       maven-dependency-plugin:list wrote (absolute file names), then:
 *        1. extracts classes.jar and libs/*.jar of every AAR: compile/runtime ones into target/classes,
 *           test ones into target/test-classes (Maven itself puts no AAR on a class path);
 *        2. extracts each AAR's res/ for aapt (Debian's aapt, v1), rewriting what only aapt2 reads:
 *           <macro> (inlined), <id name> (to <item type="id">), fraction/float <dimen> (to <item format>),
 *           format= on android: attrs in declare-styleable (dropped), ids used before their @+id (declared
 *           in a values file), <aapt:attr> inline resources (moved into files of their own);
 *        3. runs aapt package over app res + AAR res (app first, then libraries, dependents before their
 *           dependencies), writing resources.ap_ and R.txt;
 *        4. writes and compiles an R class for every library package (fields from the library's R.txt,
 *           values from the app's final R.txt), like AGP's non-namespaced R classes, and the app's R if
 *           --app-r is given;
 *        5. with --check-r, checks every int in an existing R.java against the compiled table;
 *        6. writes com/android/tools/test_config.properties (android_resource_apk, android_merged_manifest,
 *           android_custom_package) into the test classes, which is what Robolectric reads.
 *
 *   java tools/AndroidBuild.java public-xml --r-java src/main/java/com/x/R.java --out src/main/res/values/public.xml
 *       [--res src/main/res --res target/android/aars]   (folders searched for the real names of styles)
 *       Writes a public.xml that pins every resource of an existing R.java to the id written there, so
 *       that aapt's table keeps matching it (R field names have '_' where style names have '.').
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Runs the Android-specific build steps for a Maven project that tests on Robolectric, picked by
 * the first command-line word: resolve, prepare, public-xml or sources. Resolve walks POMs and
 * Gradle .module files in the local repository in repeated passes, fetching missing ones through a
 * Maven subprocess, until the chosen versions stop changing, then rewrites the marked dependency
 * block of pom.xml. Prepare reads Maven's dependency list, extracts AAR classes and resources,
 * rewrites the resources, runs aapt compile and link, generates and compiles library R classes,
 * and writes the properties Robolectric reads. Stamp files let a repeated prepare skip extraction
 * and R compilation when its inputs are unchanged. PomStore caches parsed POMs across passes, so
 * each file is parsed once per run.
 */
public class AndroidBuild {

  public static void main(String[] args) throws Exception {
    if (args.length == 0) {
      System.err.println("usage: java tools/AndroidBuild.java resolve|prepare [options]");
      System.exit(2);
    }
    // Options begin after the command word, so args[0] is never read as an option; an unknown
    // command exits with status 2 before any work is done.
    Map<String, List<String>> opts = parseOpts(Arrays.copyOfRange(args, 1, args.length));
    long t0 = System.nanoTime();
    switch (args[0]) {
      case "resolve" -> new Resolver(opts).run();
      case "prepare" -> new Prepare(opts).run();
      case "public-xml" -> publicXml(opts);
      case "sources" -> sources(opts);
      default -> { System.err.println("unknown command " + args[0]); System.exit(2); }
    }
    log("%s done in %.1f s", args[0], (System.nanoTime() - t0) / 1e9);
  }

  static void log(String fmt, Object... a) { System.out.println("[android-build] " + String.format(fmt, a)); }

  /**
   * Each "--key" takes the next token as its value unless that token also starts with "--", in
   * which case the key gets "true". Repeated keys pile up in order: "--res a --res b --app-r"
   * gives res=[a, b] and app-r=[true]. A bare word where a key is expected throws, and a value
   * that itself begins with "--" cannot be passed.
   */
  static Map<String, List<String>> parseOpts(String[] a) {
    Map<String, List<String>> m = new LinkedHashMap<>();
    for (int i = 0; i < a.length; i++) {
      if (!a[i].startsWith("--")) throw new IllegalArgumentException("bad option " + a[i]);
      String k = a[i].substring(2);
      String v = (i + 1 < a.length && !a[i + 1].startsWith("--")) ? a[++i] : "true";
      m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }
    return m;
  }
  /**
   * The last occurrence wins, so "--min-sdk 21 --min-sdk 24" yields 24; def is returned only when
   * the key never appeared.
   */
  static String opt(Map<String, List<String>> o, String k, String def) {
    List<String> l = o.get(k); return l == null ? def : l.get(l.size() - 1);
  }
  static List<String> opts(Map<String, List<String>> o, String k) { return o.getOrDefault(k, List.of()); }

  /**
   * Follows the same -Dmaven.repo.local property that Maven reads, and otherwise falls back to the
   * usual repository under the user's home directory.
   */
  static String defaultRepo() {
    String p = System.getProperty("maven.repo.local");
    return p != null ? p : System.getProperty("user.home") + "/.m2/repository";
  }

  // ---------------------------------------------------------------- public.xml from an existing R.java
  static void publicXml(Map<String, List<String>> o) throws Exception {
    // R.java is read as plain text and taken apart with regular expressions, not parsed as Java.
    String src = Files.readString(Path.of(opt(o, "r-java", "src/main/java/R.java")));
    // Keys are the R field form of each style name. For example, a style named "Theme.Probe" is
    // stored under "Theme_Probe" and maps back to "Theme.Probe". When two folders define the same
    // style, the later one overwrites the earlier.
    Map<String, String> styleNames = new HashMap<>();   // Theme_Probe -> Theme.Probe
    for (String r : opts(o, "res")) {
      if (!Files.isDirectory(Path.of(r))) continue;
      try (Stream<Path> s = Files.walk(Path.of(r))) {
        // Only XML files whose parent folder name begins with "values" are scanned, since styles
        // are declared only in values folders.
        for (Path f : s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values")).toList()) {
          Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(Files.readString(f));
          while (m.find()) styleNames.put(m.group(1).replace('.', '_'), m.group(1));
        }
      }
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AndroidBuild.java public-xml from the existing R.java -->\n<resources>\n");
    // The body group allows no braces, so the outer class R never matches as a whole. Each nested
    // class does match, and its name (string, id, style and so on) becomes the resource type.
    Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)}", Pattern.DOTALL).matcher(src);
    int n = 0;
    Map<String, Integer> skipped = new TreeMap<>();
    while (cls.find()) {
      String type = cls.group(1);
      if (type.equals("styleable")) continue;   // not a resource type
      // Only hexadecimal int fields match; int[] arrays and decimal constants are passed over.
      Matcher f = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+)\\s*;").matcher(cls.group(2));
      while (f.find()) {
        // The type byte sits in bits 16 to 23. For 0x7f010005, shifting right by 16 gives 0x7f01
        // and masking gives 0x01, so the entry is skipped. For 0x7f020003 the mask gives 0x02, so
        // that entry is pinned.
        if (type.equals("attr") || ((Long.decode(f.group(2)) >> 16) & 0xff) == 1) {   // aapt v1: type 0x01 is attr, always
          skipped.merge(type, 1, Integer::sum);
          continue;
        }
        // Styles get their dotted name back when one was found in the res folders. Every other
        // type, and any style not found, keeps the R field name.
        String name = type.equals("style") ? styleNames.getOrDefault(f.group(1), f.group(1)) : f.group(1);
        sb.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(f.group(2).toLowerCase()).append("\" />\n");
        n++;
      }
    }
    // The parent folder is created so that the output can go into a values folder that does not
    // exist yet.
    Path out = Path.of(opt(o, "out", "src/main/res/values/public.xml"));
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("</resources>\n"));
    // The skipped counts are kept per type in a TreeMap, so the log lists them in type-name order.
    log("%d resources pinned in %s; not pinned (aapt v1 puts attr at type 0x01, so neither attr nor another type "
        + "that was at 0x01 can keep its id; take them from the generated R): %s", n, out, skipped);
  }

  // ---------------------------------------------------------------- sources
  /**
   * Copies the source roots (--src, repeatable) into --out, leaving out every file that a glob in
   * --exclude-list matches (one "glob  # reason" a line, relative to the project root): the files that do
   * not compile yet stay out of the build, in one list, each with its reason.
   */
  static void sources(Map<String, List<String>> o) throws Exception {
    Path out = Path.of(opt(o, "out", "target/app-src"));
    List<PathMatcher> excl = new ArrayList<>();
    Path list = Path.of(opt(o, "exclude-list", "build-excluded.txt"));
    if (Files.isRegularFile(list))
      for (String l : Files.readAllLines(list)) {
        // Everything from the first '#' on is dropped, so a glob cannot contain '#'. Blank and
        // comment-only lines add no matcher.
        String g = l.replaceFirst("#.*", "").trim();
        if (!g.isEmpty()) excl.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
      }
    Path base = list.toAbsolutePath().normalize().getParent();   // globs are relative to the list's folder
    // Holds every target path written or kept in this run; any file in out that is not in this set
    // is deleted at the end.
    Set<Path> keep = new HashSet<>();
    int copied = 0, left = 0;
    for (String root : opts(o, "src")) {
      Path r = Path.of(root);
      if (!Files.isDirectory(r)) continue;
      List<Path> files;
      try (Stream<Path> st = Files.walk(r)) { files = st.filter(Files::isRegularFile).toList(); }
      for (Path f : files) {
        String n = f.toString();
        // Only .kt and .java files are mirrored. Other files under a root never reach out, and any
        // already there are removed by the final sweep.
        if (!(n.endsWith(".kt") || n.endsWith(".java"))) continue;
        Path rel = base.relativize(f.toAbsolutePath().normalize());
        if (excl.stream().anyMatch(m -> m.matches(rel))) { left++; continue; }
        // The target keeps the path relative to its own root. If two roots hold the same relative
        // file, both map to one target and the later root's copy is written last.
        Path t = out.resolve(r.relativize(f).toString());
        keep.add(t.toAbsolutePath().normalize());
        // Files.mismatch returns -1 for identical contents. An unchanged file is therefore not
        // rewritten and keeps its timestamp, which gives incremental compilers nothing new to
        // process.
        if (Files.isRegularFile(t) && Files.mismatch(f, t) == -1) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        copied++;
      }
    }
    // Removes files left from earlier runs, including sources that are now excluded. Only regular
    // files are deleted, so empty folders stay behind.
    if (Files.isDirectory(out))
      try (Stream<Path> st = Files.walk(out)) {
        for (Path f : st.filter(Files::isRegularFile).toList()) if (!keep.contains(f.toAbsolutePath().normalize())) Files.delete(f);
      }
    // keep.size() counts distinct targets, so files skipped as unchanged are included in it.
    log("sources: %d files in %s (%d copied anew), %d left out by %s", keep.size(), out, copied, left, list);
  }

  // ---------------------------------------------------------------- versions
  /** Maven-like ordering: numbers numerically, alpha < beta < milestone < rc < snapshot < release. */
  static int compareVersions(String a, String b) {
    // Tokens are compared pairwise, and the shorter list is padded with null. For "1.0" against
    // "1.0.0", the third step is null against 0 and counts as equal. For "1.0" against
    // "1.0-alpha01", null meets "alpha" and 1.0 comes out higher.
    List<Object> x = tokens(a), y = tokens(b);
    for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
      Object p = i < x.size() ? x.get(i) : null, q = i < y.size() ? y.get(i) : null;
      int c = cmpTok(p, q);
      if (c != 0) return c;
    }
    return 0;
  }
  /**
   * Splits a version into runs of digits and runs of letters, dropping separators and lowercasing
   * words. For example, "2.6.0-rc01" becomes [2, 6, 0, "rc", 1].
   */
  static List<Object> tokens(String v) {
    List<Object> l = new ArrayList<>();
    Matcher m = Pattern.compile("(\\d+)|([A-Za-z]+)").matcher(v);
    while (m.find()) l.add(m.group(1) != null ? (Object) Long.parseLong(m.group(1)) : m.group(2).toLowerCase());
    return l;
  }
  /**
   * An unknown word ranks 0, below alpha, so an unrecognised qualifier sorts before every known
   * one.
   */
  static int qualRank(String s) {
    return switch (s) {
      case "alpha", "a" -> 1; case "beta", "b" -> 2; case "milestone", "m" -> 3;
      case "rc", "cr" -> 4; case "snapshot" -> 5; case "final", "ga", "release" -> 6; default -> 0;
    };
  }
  static int cmpTok(Object p, Object q) {
    if (p == null && q == null) return 0;
    if (p == null) return q instanceof Long l ? (l == 0 ? 0 : -1) : 1;   // 1.0 == 1.0.0 ; 1.0 > 1.0-alpha
    if (q == null) return -cmpTok(q, p);
    if (p instanceof Long a && q instanceof Long b) return Long.compare(a, b);
    // A number beats a word at the same position, so "1.0.1" compares above "1.0-rc1" at the third
    // token.
    if (p instanceof Long) return 1;
    if (q instanceof Long) return -1;
    int c = Integer.compare(qualRank((String) p), qualRank((String) q));
    // Words of equal rank fall back to string order. For example, "a" and "alpha" both rank 1, and
    // "a" sorts first.
    return c != 0 ? c : ((String) p).compareTo((String) q);
  }
  /** "[1.2.3]" or "[1.2.3,1.2.3]" -> 1.2.3; other ranges -> lower bound (or upper if no lower). */
  static String rangeToVersion(String v) {
    if (v == null) return null;
    v = v.trim();
    // A plain version without brackets or parentheses is returned unchanged, trimmed.
    if (!(v.startsWith("[") || v.startsWith("("))) return v;
    String in = v.substring(1, v.length() - 1);
    // The limit of -1 keeps empty parts. "[1.0,)" splits into ["1.0", ""] and gives 1.0, "(,2.0]"
    // splits into ["", "2.0"] and gives 2.0, and "[2.6.1]" has a single part, so lo and hi are
    // both 2.6.1.
    String[] parts = in.split(",", -1);
    String lo = parts[0].trim(), hi = parts.length > 1 ? parts[1].trim() : lo;
    return !lo.isEmpty() ? lo : hi;
  }

  // ---------------------------------------------------------------- POMs
  record GA(String g, String a) { public String toString() { return g + ":" + a; } }
  /**
   * v can be null when neither the POM nor its dependency management gives a version. excl holds
   * "group:artifact" strings, possibly with '*'.
   */
  record Dep(String g, String a, String v, String type, String scope, boolean optional, List<String> excl) {}

  /**
   * A POM with its parent's properties and managed versions already merged in, so its dependency
   * versions can be filled in without looking at the parent again.
   */
  static final class Pom {
    String g, a, v, packaging = "jar";
    Pom parent;
    Map<String, String> props = new HashMap<>();
    Map<String, String> managed = new HashMap<>();   // g:a -> version
    List<Element> rawDeps = new ArrayList<>();
    List<Dep> deps = new ArrayList<>();
    boolean gradleMetadata;                          // a .module file was published beside the POM
    /**
     * Null until PomStore.constraints runs, and an empty list when no .module file is published.
     * The redirect field is set by that same call.
     */
    List<String[]> constraints;                      // {g, a, v} from the .module's dependencyConstraints
    String[] redirect;                               // {g, a, v}: Android/JVM platform module of a multiplatform root
  }

  static final class PomStore {
    final Path repo;
    final Map<String, Pom> cache = new HashMap<>();
    final Set<String> missing = new LinkedHashSet<>();   // g:a:v of POMs not in the local repository
    PomStore(Path repo) { this.repo = repo; }

    /**
     * Uses the standard repository layout. For example, androidx.core:core:1.12.0 becomes
     * androidx/core/core/1.12.0/core-1.12.0.pom under repo.
     */
    Path pomPath(String g, String a, String v) {
      return repo.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
    }

    /** Returns null (and records it as missing) when the POM or one of its parents/BOMs is not local. */
    Pom get(String g, String a, String v) {
      String key = g + ":" + a + ":" + v;
      // Only successful parses are cached. A null result is not stored, so after a fetch the next
      // pass reads the file from disk again.
      if (cache.containsKey(key)) return cache.get(key);
      Path p = pomPath(g, a, v);
      if (!Files.isRegularFile(p)) { missing.add(key); return null; }
      try {
        Pom pom = parse(p);
        // parse returns null when a parent or an imported BOM is not local; the nested get call
        // has already added that key to missing.
        if (pom == null) return null;
        cache.put(key, pom);
        return pom;
      } catch (Exception e) {
        // A malformed POM aborts the whole run instead of being treated as missing.
        throw new RuntimeException("cannot read " + p + ": " + e, e);
      }
    }

    Pom parse(Path file) throws Exception {
      Element root = xml(file).getDocumentElement();
      Pom pom = new Pom();
      // The Gradle metadata marker is found by a plain text search of the POM, not through the XML
      // tree.
      pom.gradleMetadata = Files.readString(file).contains("published-with-gradle-metadata");
      Element par = child(root, "parent");
      if (par != null) {
        // The parent is loaded first, recursively through get, so its properties and managed
        // versions are copied in before this POM's own entries override them.
        pom.parent = get(text(par, "groupId"), text(par, "artifactId"), text(par, "version"));
        if (pom.parent == null) return null;
        pom.props.putAll(pom.parent.props);
        pom.managed.putAll(pom.parent.managed);
      }
      // groupId and version fall back to the parent's, as a POM may leave them to be inherited.
      pom.g = Optional.ofNullable(text(root, "groupId")).orElse(pom.parent != null ? pom.parent.g : null);
      pom.a = text(root, "artifactId");
      pom.v = Optional.ofNullable(text(root, "version")).orElse(pom.parent != null ? pom.parent.v : null);
      if (text(root, "packaging") != null) pom.packaging = text(root, "packaging");
      Element props = child(root, "properties");
      if (props != null) for (Element e : children(props)) pom.props.put(e.getTagName(), e.getTextContent().trim());
      // The built-in properties are set after <properties>, so they override any declared property
      // with the same key.
      pom.props.put("project.version", pom.v); pom.props.put("pom.version", pom.v); pom.props.put("version", pom.v);
      pom.props.put("project.groupId", pom.g); pom.props.put("pom.groupId", pom.g);
      pom.props.put("project.artifactId", pom.a);
      if (pom.parent != null) { pom.props.put("project.parent.version", pom.parent.v); pom.props.put("parent.version", pom.parent.v); }
      Element dm = child(root, "dependencyManagement");
      if (dm != null && child(dm, "dependencies") != null) {
        for (Element d : children(child(dm, "dependencies"))) {
          String g = interp(pom, text(d, "groupId")), a = interp(pom, text(d, "artifactId")), v = interp(pom, text(d, "version"));
          if ("import".equals(text(d, "scope"))) {
            Pom bom = get(g, a, rangeToVersion(v));
            if (bom == null) return null;
            // putIfAbsent keeps entries inherited from the parent or taken from an earlier BOM. An
            // explicit entry in this section uses put, so it replaces a BOM's version whatever its
            // position.
            bom.managed.forEach(pom.managed::putIfAbsent);
          } else if (v != null) {
            pom.managed.put(g + ":" + a, v);
          }
        }
      }
      Element deps = child(root, "dependencies");
      if (deps != null) {
        for (Element d : children(deps)) {
          String g = interp(pom, text(d, "groupId")), a = interp(pom, text(d, "artifactId"));
          String v = interp(pom, text(d, "version"));
          // Falls back to a managed version, which may still be a range or null; the callers skip
          // or collapse those.
          if (v == null) v = pom.managed.get(g + ":" + a);
          String scope = Optional.ofNullable(interp(pom, text(d, "scope"))).orElse("compile");
          boolean optional = "true".equals(interp(pom, text(d, "optional")));
          List<String> excl = new ArrayList<>();
          Element ex = child(d, "exclusions");
          if (ex != null) for (Element e : children(ex)) excl.add(interp(pom, text(e, "groupId")) + ":" + interp(pom, text(e, "artifactId")));
          // The type is taken as written, without interpolation, and defaults to "jar".
          pom.deps.add(new Dep(g, a, v, Optional.ofNullable(text(d, "type")).orElse("jar"), scope, optional, excl));
        }
      }
      return pom;
    }

    final Set<String> missingModules = new LinkedHashSet<>();  // g:a:v whose .module is not local

    /** Gradle module metadata constraints (what makes Gradle align e.g. all androidx.lifecycle artifacts). */
    List<String[]> constraints(Pom pom) {
      // The result is memoised on the Pom. The Resolver clears it after fetching .module files so
      // that they are read again.
      if (pom.constraints != null) return pom.constraints;
      if (!pom.gradleMetadata) return pom.constraints = List.of();
      Path m = pomPath(pom.g, pom.a, pom.v).resolveSibling(pom.a + "-" + pom.v + ".module");
      // A missing .module is recorded and an empty list is returned without memoising it, so a
      // later call after the fetch reads the file.
      if (!Files.isRegularFile(m)) { missingModules.add(pom.g + ":" + pom.a + ":" + pom.v); return List.of(); }
      try {
        String json = Files.readString(m);
        List<String[]> l = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // The JSON is scanned with regular expressions, not parsed. Each dependencyConstraints
        // block is the text up to the first closing bracket after it.
        Matcher blk = Pattern.compile("\"dependencyConstraints\"\\s*:\\s*\\[(.*?)\\]", Pattern.DOTALL).matcher(json);
        // a multiplatform root whose POM does not name its platform modules: the .module's "available-at"
        Matcher at = Pattern.compile("\"available-at\"\\s*:\\s*\\{[^}]*?\"group\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"module\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"version\"\\s*:\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(json);
        String[] jvm = null, android = null;
        while (at.find()) {
          if (at.group(2).endsWith("-android")) android = new String[] {at.group(1), at.group(2), at.group(3)};
          else if (at.group(2).endsWith("-jvm")) jvm = new String[] {at.group(1), at.group(2), at.group(3)};
        }
        // If several available-at entries match, the last -android one and the last -jvm one are
        // kept, and -android is preferred. The Resolver reads redirect only after calling this
        // method, because this is where it is set.
        pom.redirect = android != null ? android : jvm;
        while (blk.find()) {
          // A constraint's version is the first of requires, strictly or prefers in its version
          // object; the seen set then keeps only the first constraint per group:module.
          Matcher c = Pattern.compile("\"group\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"module\"\\s*:\\s*\"([^\"]+)\"\\s*,\\s*\"version\"\\s*:\\s*\\{\\s*\"(?:requires|strictly|prefers)\"\\s*:\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(blk.group(1));
          while (c.find()) if (seen.add(c.group(1) + ":" + c.group(2))) l.add(new String[] {c.group(1), c.group(2), c.group(3)});
        }
        return pom.constraints = l;
      } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /**
     * Up to ten rounds, so nested properties resolve: ${a} becomes "${b}", which becomes "1.0". An
     * unknown property stays literal, and the loop stops early once a round changes nothing.
     */
    static String interp(Pom pom, String s) {
      if (s == null) return null;
      for (int i = 0; i < 10 && s.contains("${"); i++) {
        Matcher m = Pattern.compile("\\$\\{([^}]+)}").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String r = pom.props.get(m.group(1));
          // quoteReplacement keeps '$' and '\' in a property value from being read as group
          // references by appendReplacement.
          m.appendReplacement(sb, Matcher.quoteReplacement(r != null ? r : m.group(0)));
        }
        m.appendTail(sb);
        if (sb.toString().equals(s)) break;
        s = sb.toString();
      }
      return s;
    }
  }

  /**
   * Namespace-unaware parsing, so tag names are compared exactly as written in the POM.
   */
  static Document xml(Path p) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    try (InputStream in = Files.newInputStream(p)) { return f.newDocumentBuilder().parse(in); }
  }
  /**
   * Looks only at direct children, not at deeper descendants; returns the first element with that
   * tag, or null.
   */
  static Element child(Element e, String tag) {
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element c && c.getTagName().equals(tag)) return c;
    return null;
  }
  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) l.add(c);
    return l;
  }
  static String text(Element e, String tag) {
    Element c = child(e, tag);
    return c == null ? null : c.getTextContent().trim();
  }

  /**
   * Fetches artifacts of one type (pom, module) with as few Maven runs as possible. The registry may serve
   * only some versions of a library: what it does not have is returned (as g:a:v), and for those the
   * library's maven-metadata.xml (the versions served) is fetched too, through a version range.
   */
  static Set<String> fetch(Collection<String> gavs, String type, Path workDir, String mvn, Path repo) throws Exception {
    Set<String> todo = new LinkedHashSet<>(gavs), unavailable = new LinkedHashSet<>();
    for (int round = 0; !todo.isEmpty() && round < 10; round++) {
      List<String[]> items = new ArrayList<>();
      for (String gav : todo) { String[] p = gav.split(":"); items.add(new String[] {p[0], p[1], p[2]}); }
      String log = runMaven(items, type, workDir, mvn, repo);
      if (log == null) { todo.clear(); break; }
      Set<String> failed = new LinkedHashSet<>();
      // Failed artifacts are found as "group:artifact:type:version" text in the log. Only
      // coordinates that were actually requested count, e.g. "androidx.core:core:pom:1.99.0".
      Matcher m = Pattern.compile("([A-Za-z0-9_.\\-]+):([A-Za-z0-9_.\\-]+):" + Pattern.quote(type) + ":([A-Za-z0-9_.\\-]+)").matcher(log);
      while (m.find()) if (todo.contains(m.group(1) + ":" + m.group(2) + ":" + m.group(3))) failed.add(m.group(1) + ":" + m.group(2) + ":" + m.group(3));
      // A failure that names none of the requested artifacts, such as a network error or a wrong
      // mvn path, cannot be narrowed down and stops the run.
      if (failed.isEmpty()) { System.err.println(log); throw new IllegalStateException("Maven failed; see " + workDir.resolve("mvn.log")); }
      unavailable.addAll(failed);
      todo.removeAll(failed);
    }
    if (type.equals("pom") && !unavailable.isEmpty()) {
      // fetch the served version lists (maven-metadata.xml) through open ranges
      List<String[]> items = new ArrayList<>();
      Set<String> gas = new LinkedHashSet<>();
      // The open range [0,) makes Maven download maven-metadata.xml for each group:artifact.
      // servedVersions then reads the versions listed there; one request is sent per
      // group:artifact even when several of its versions failed.
      for (String gav : unavailable) { String[] p = gav.split(":"); if (gas.add(p[0] + ":" + p[1])) items.add(new String[] {p[0], p[1], "[0,)"}); }
      runMaven(items, "pom", workDir, mvn, repo);   // failures here only mean: nothing served at all
    }
    return unavailable;
  }

  /** One Maven run resolving the given artifacts without their dependencies; null when it passed, else its log. */
  static String runMaven(List<String[]> items, String type, Path workDir, String mvn, Path repo) throws Exception {
    // Writes a throwaway project into workDir whose dependencies are the requested items, each
    // with a *:* exclusion. Maven therefore resolves exactly those artifacts and none of their
    // dependencies.
    Files.createDirectories(workDir);
    StringBuilder sb = new StringBuilder();
    sb.append("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>\n")
      .append("<groupId>android-build</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>\n<dependencies>\n");
    for (String[] p : items) {
      sb.append("<dependency><groupId>").append(p[0]).append("</groupId><artifactId>").append(p[1])
        .append("</artifactId><version>").append(p[2]).append("</version><type>").append(type).append("</type>")
        .append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
    }
    sb.append("</dependencies></project>\n");
    Path pom = workDir.resolve("pom.xml");
    Files.writeString(pom, sb);
    // The dependency plugin's version is fixed in the goal string, so the result does not depend
    // on which plugin versions are cached.
    List<String> cmd = new ArrayList<>(List.of(mvn, "-B", "-f", pom.toString(),
        "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve"));
    cmd.add("-Dmaven.repo.local=" + repo);
    Path logf = workDir.resolve("mvn.log");
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logf.toFile()).start();
    // The log file is overwritten on every run, so after a failure it holds only the last attempt.
    return pr.waitFor() == 0 ? null : Files.readString(logf);
  }

  /** Versions the registry serves for g:a, from the maven-metadata files Maven cached. */
  static List<String> servedVersions(Path repo, String g, String a) throws IOException {
    Path dir = repo.resolve(g.replace('.', '/')).resolve(a);
    // Ordering with compareVersions sorts ascending and merges versions that compare equal, such
    // as "1.0" and "1.0.0", into one entry.
    Set<String> v = new TreeSet<>(AndroidBuild::compareVersions);
    if (Files.isDirectory(dir))
      try (Stream<Path> s = Files.list(dir)) {
        // Every maven-metadata*.xml in the artifact folder is read, so versions from each
        // repository file Maven cached are combined.
        for (Path f : s.filter(x -> x.getFileName().toString().matches("maven-metadata.*\\.xml")).toList()) {
          Matcher m = Pattern.compile("<version>([^<]+)</version>").matcher(Files.readString(f));
          while (m.find()) v.add(m.group(1).trim());
        }
      }
    return new ArrayList<>(v);
  }

  // ---------------------------------------------------------------- resolve
  static final class Resolver {
    final Path roots, pomFile, repo;
    final String mvn;
    final Path work = Path.of("target/android-build-fetch");
    /**
     * "group:artifact:version" strings the registry did not serve; served() replaces these
     * versions.
     */
    final Set<String> unavailable = new HashSet<>();
    /**
     * Kept sorted so that the final log of replaced versions is stable from run to run.
     */
    final Map<String, String> substituted = new TreeMap<>();
    Resolver(Map<String, List<String>> o) {
      roots = Path.of(opt(o, "roots", "android-deps.txt"));
      pomFile = Path.of(opt(o, "pom", "pom.xml"));
      repo = Path.of(opt(o, "repo", defaultRepo()));
      mvn = opt(o, "mvn", "mvn");
    }

    record Root(GA ga, String v, boolean test) {}

    /**
     * null counts as absent, and on a tie the first argument is kept.
     */
    static String max(String x, String y) { return x == null ? y : y == null ? x : compareVersions(x, y) >= 0 ? x : y; }

    /** The version to use for a wanted one: itself if served, else the lowest served above it, else the highest below. */
    String served(GA ga, String want) throws IOException {
      // A version not recorded as unavailable is used as is; the metadata is read only for
      // versions that failed.
      if (!unavailable.contains(ga + ":" + want)) return want;
      List<String> vs = servedVersions(repo, ga.g, ga.a);
      // Pre-releases are dropped by substring, so any served version containing "alpha", "beta" or
      // "rc" is never picked as a replacement.
      vs.removeIf(v -> unavailable.contains(ga + ":" + v) || v.contains("alpha") || v.contains("beta") || v.contains("rc"));
      // The list is ascending, so the first version at or above want is the lowest above it. For
      // want 1.2.0 with [1.1.0, 1.3.0, 1.4.0] served, the pick is 1.3.0; with [1.0.0, 1.1.0]
      // served, it is 1.1.0.
      String pick = vs.stream().filter(v -> compareVersions(v, want) >= 0).findFirst()
          .orElse(vs.isEmpty() ? null : vs.get(vs.size() - 1));
      if (pick == null) throw new IllegalStateException(ga + ":" + want + " is not served, nor any other version of it");
      substituted.put(ga + ":" + want, pick);
      return pick;
    }

    void run() throws Exception {
      List<Root> rootList = new ArrayList<>();
      // Each line reads "group:artifact:version", optionally ending in "@test", and '#' starts a
      // comment. A line with fewer than three fields throws.
      for (String line : Files.readAllLines(roots)) {
        line = line.replaceAll("#.*", "").trim();
        if (line.isEmpty()) continue;
        boolean test = line.endsWith("@test");
        String[] p = line.replace("@test", "").trim().split(":");
        rootList.add(new Root(new GA(p[0], p[1]), p[2], test));
      }
      PomStore store = new PomStore(repo);
      Map<GA, String> selected = new HashMap<>();
      Map<GA, Boolean> mainReach = new HashMap<>();
      List<GA> order = new ArrayList<>();
      boolean converged = false;
      // Each pass rebuilds the graph from the roots using the versions chosen in the previous
      // pass. A pass that has to fetch files ends early and does not count toward convergence.
      for (int pass = 0; pass < 60 && !converged; pass++) {
        store.missing.clear();
        store.missingModules.clear();
        // req holds the highest version asked for per module, cons the highest version set by a
        // constraint, and reach whether a non-test root reaches the module. exclSeen holds the
        // exclusions in effect on arrival.
        Map<GA, String> req = new HashMap<>();
        Map<GA, String> cons = new HashMap<>();
        Map<GA, Boolean> reach = new LinkedHashMap<>();
        Map<GA, Set<String>> exclSeen = new HashMap<>();
        order = new ArrayList<>();
        // Each queue item is {module, exclusions on the path so far, whether the path starts at a
        // non-test root}.
        ArrayDeque<Object[]> q = new ArrayDeque<>();
        for (Root r : rootList) req.merge(r.ga, r.v, Resolver::max);
        for (Root r : rootList) q.add(new Object[] {r.ga, new HashSet<String>(), !r.test});
        while (!q.isEmpty()) {
          Object[] it = q.poll();
          GA ga = (GA) it[0];
          @SuppressWarnings("unchecked") Set<String> excl = (Set<String>) it[1];
          boolean main = (Boolean) it[2];
          Set<String> prev = exclSeen.get(ga);
          Boolean prevMain = reach.get(ga);
          // A module is walked again only when its arriving exclusions fail to cover the earlier
          // ones, so more dependencies may now apply, or when a main path reaches it for the first
          // time. For example, a module reached first with x:y excluded and later with nothing
          // excluded is walked again.
          boolean again = prev == null || !excl.containsAll(prev) || (main && !Boolean.TRUE.equals(prevMain));
          if (!again) continue;
          // The intersection means a dependency excluded on only some paths is still included,
          // because another path brings it in.
          Set<String> eff = prev == null ? excl : intersect(prev, excl);
          exclSeen.put(ga, eff);
          reach.put(ga, main || Boolean.TRUE.equals(prevMain));
          // order records the first-visit order, which emit uses as the order of entries in
          // pom.xml.
          if (prev == null) order.add(ga);
          // Uses the previous pass's selection when there is one, else the highest version
          // requested so far in this pass, replaced through served() if not served.
          String v = served(ga, selected.containsKey(ga) ? selected.get(ga) : req.get(ga));
          Pom pom = store.get(ga.g, ga.a, v);
          // A POM that is not local stops this branch for now. store.missing then triggers a
          // fetch, and the next pass walks it.
          if (pom == null) continue;
          // Called before redirect is read, because constraints() is what fills redirect in from
          // the .module file.
          store.constraints(pom);
          String[] rd = isKmpRoot(pom) ? null : pom.redirect;   // the POM already names its platform module
          if (rd != null && !excluded(eff, rd[0], rd[1])) {
            GA rga = new GA(rd[0], rd[1]);
            // The platform module is queued with the same exclusions and main flag as the root
            // that points at it.
            req.merge(rga, rd[2], Resolver::max);
            q.add(new Object[] {rga, new HashSet<>(eff), reach.get(ga)});
          }
          // A constraint also covers the -android and -jvm variants of the named module. For
          // example, lifecycle-runtime 2.8.0 also raises lifecycle-runtime-android and
          // lifecycle-runtime-jvm.
          for (String[] c : store.constraints(pom))
            for (String suffix : List.of("", "-android", "-jvm"))   // a multiplatform root's platform artifacts follow it
              cons.merge(new GA(c[0], c[1] + suffix), rangeToVersion(c[2]), Resolver::max);
          for (Dep d : pom.deps) {
            // Only non-optional compile and runtime dependencies are followed, so test, provided,
            // system and import scopes add nothing to the graph.
            if (d.optional || !(d.scope.equals("compile") || d.scope.equals("runtime"))) continue;
            if (d.v == null) { log("WARN no version for %s:%s in %s", d.g, d.a, ga); continue; }
            if (excluded(eff, d.g, d.a)) continue;
            GA dga = new GA(d.g, d.a);
            // Ranges are collapsed first, so "[2.6.1]" asks for 2.6.1, and the highest request for
            // a module wins.
            req.merge(dga, rangeToVersion(d.v), Resolver::max);
            // The child carries the exclusions of the path plus those declared on this dependency,
            // as Maven applies exclusions transitively.
            Set<String> ne = new HashSet<>(eff); ne.addAll(d.excl);
            q.add(new Object[] {dga, ne, reach.get(ga)});
          }
        }
        if (!store.missing.isEmpty()) {
          log("fetching %d POMs through Maven", store.missing.size());
          Set<String> un = fetch(store.missing, "pom", work, mvn, repo);
          if (!un.isEmpty()) log("not served: %s", un);
          unavailable.addAll(un);
          continue;
        }
        if (!store.missingModules.isEmpty()) {
          log("fetching %d Gradle module files through Maven", store.missingModules.size());
          Set<String> un = fetch(store.missingModules, "module", work, mvn, repo);
          // For a .module the registry does not serve, the cached POM's gradleMetadata flag is
          // cleared, so constraints() returns an empty list instead of asking for the file again.
          for (String u : un) { String[] p = u.split(":"); Pom x = store.get(p[0], p[1], p[2]); if (x != null) { x.gradleMetadata = false; } }
          // Memoised constraints are cleared so that the next pass reads the .module files just
          // fetched, together with the redirects they set.
          store.cache.values().forEach(x -> x.constraints = null);
          continue;
        }
        // a constraint raises the version of a module that is in the graph anyway (it adds none)
        Map<GA, String> next = new HashMap<>();
        // A constraint only raises a module already requested in this pass. For example, req 2.6.1
        // with cons 2.8.0 selects 2.8.0, if served.
        for (var e : req.entrySet()) next.put(e.getKey(), served(e.getKey(), max(e.getValue(), cons.get(e.getKey()))));
        mainReach = reach;
        // Convergence means the selection equals the previous pass's. The first pass starts from
        // an empty map, so at least two full passes are needed.
        converged = next.equals(selected);
        selected = next;
      }
      if (!converged) throw new IllegalStateException("resolution did not settle");
      emit(store, order, selected, mainReach);
    }

    void emit(PomStore store, List<GA> order, Map<GA, String> selected, Map<GA, Boolean> mainReach) throws IOException {
      StringBuilder out = new StringBuilder();
      int n = 0, aars = 0;
      List<String> skipped = new ArrayList<>();
      for (GA ga : order) {
        String v = selected.get(ga);
        Pom pom = store.get(ga.g, ga.a, v);
        if (pom == null) throw new IllegalStateException("missing " + ga + ":" + v);
        // Modules packaged as "pom", such as BOMs and parents, have no artifact to put on a class
        // path and are only logged.
        if (pom.packaging.equals("pom")) { skipped.add(ga + ":" + v + " (pom)"); continue; }
        store.constraints(pom);
        // A "-jvm" or "-desktop" suffix is stripped to find the base name. For example, "foo-jvm"
        // gives "foo", and the entry is dropped when "foo-android" of the same group is selected.
        String twin = ga.a.endsWith("-jvm") ? ga.a.substring(0, ga.a.length() - 4) : ga.a.endsWith("-desktop") ? ga.a.substring(0, ga.a.length() - 8) : null;
        if (twin != null && selected.containsKey(new GA(ga.g, twin + "-android"))) {
          skipped.add(ga + ":" + v + " (its -android twin is listed: same classes)"); continue;
        }
        // Multiplatform roots are left out because their platform module is in the graph and is
        // emitted on its own.
        if (isKmpRoot(pom) || pom.redirect != null) { skipped.add(ga + ":" + v + " (multiplatform root)"); continue; }
        String type = pom.packaging.equals("aar") ? "aar" : "jar";
        if (type.equals("aar")) aars++;
        // A module that no main path reached, that is one reached only from @test roots, gets test
        // scope.
        boolean test = !Boolean.TRUE.equals(mainReach.get(ga));
        out.append("    <dependency><groupId>").append(ga.g).append("</groupId><artifactId>").append(ga.a)
           .append("</artifactId><version>").append(v).append("</version>");
        if (!type.equals("jar")) out.append("<type>").append(type).append("</type>");
        if (test) out.append("<scope>test</scope>");
        // The *:* exclusion keeps Maven from adding any dependency of its own; the list written
        // here is already the whole flat graph.
        out.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n");
        n++;
      }
      String begin = "<!-- BEGIN android-deps", end = "<!-- END android-deps -->";
      String pom = Files.readString(pomFile);
      int b = pom.indexOf(begin), e = pom.indexOf(end);
      if (b < 0 || e < 0) throw new IllegalStateException(pomFile + " has no " + begin + " ... " + end + " block");
      // bl is the start of the line after the BEGIN marker, and el is the start of the END
      // marker's line. Both marker lines and the END line's indentation therefore survive, and
      // everything between them is replaced.
      int bl = pom.indexOf('\n', b) + 1;
      int el = pom.lastIndexOf('\n', e) + 1;
      Files.writeString(pomFile, pom.substring(0, bl) + out + pom.substring(el));
      log("%d dependencies (%d AARs) written to %s", n, aars, pomFile);
      log("left out (POM-only or multiplatform roots, whose platform artifact is listed): %s", skipped);
      if (!substituted.isEmpty()) log("versions not served, replaced: %s", substituted);
    }

    static Set<String> intersect(Set<String> a, Set<String> b) { Set<String> s = new HashSet<>(a); s.retainAll(b); return s; }
    /**
     * An entry is "group:artifact" where either part may be '*'. An entry without ':' matches
     * every artifact of its group.
     */
    static boolean excluded(Set<String> excl, String g, String a) {
      for (String x : excl) {
        String[] p = x.split(":");
        if ((p[0].equals("*") || p[0].equals(g)) && (p.length < 2 || p[1].equals("*") || p[1].equals(a))) return true;
      }
      return false;
    }
    /** A Kotlin Multiplatform root module: its POM points at g:a-android or g:a-jvm of the same version. */
    static boolean isKmpRoot(Pom pom) {
      // A root is recognised by a dependency in its own group named after it with an -android or
      // -jvm suffix, at the root's own version.
      for (Dep d : pom.deps)
        if (d.g.equals(pom.g) && (d.a.equals(pom.a + "-android") || d.a.equals(pom.a + "-jvm"))
            && pom.v.equals(rangeToVersion(d.v))) return true;
      return false;
    }
  }

  // ---------------------------------------------------------------- prepare
  record Lib(String g, String a, String v, String type, String scope, Path file) {
    boolean test() { return scope.equals("test"); }
    String id() { return g + ":" + a; }
  }

  static final class Prepare {
    final Map<String, List<String>> o;
    final Path out, repo, classes, testClasses;
    final String aapt;
    Prepare(Map<String, List<String>> o) {
      this.o = o;
      out = Path.of(opt(o, "out", "target/android"));
      repo = Path.of(opt(o, "repo", defaultRepo()));
      classes = Path.of(opt(o, "classes", "target/classes"));
      testClasses = Path.of(opt(o, "test-classes", "target/test-classes"));
      // An --aapt option overrides --aapt2, and the tool name "aapt2" is used when neither is
      // given.
      aapt = opt(o, "aapt", opt(o, "aapt2", "aapt2"));
    }

    void run() throws Exception {
      Files.createDirectories(out);
      List<Lib> libs = readDepsList(Path.of(opt(o, "deps", "target/android/deps.txt")));
      List<Lib> aars = libs.stream().filter(l -> l.type.equals("aar")).toList();
      log("%d dependencies, %d AARs (%d test)", libs.size(), aars.size(), aars.stream().filter(Lib::test).count());

      // 1+2: extract classes and resources (skipped when the AAR set is unchanged)
      String stamp = aars.stream().map(l -> l.id() + ":" + l.v + ":" + l.scope + ":" + l.file.toFile().length())
          .collect(Collectors.joining("\n")) + "\nclasses=" + classes.toAbsolutePath() + "\n";
      // The stamp holds each AAR's coordinates, scope and file size, plus the classes folder. Any
      // difference in it forces extraction again.
      Path stampFile = out.resolve("aars.stamp");
      Path aarDir = out.resolve("aars");
      // fresh also requires the classes folder to exist, so a run after that folder was deleted
      // extracts again.
      boolean fresh = Files.isRegularFile(stampFile) && Files.readString(stampFile).equals(stamp)
          && Files.isDirectory(classes);
      List<Lib> mainAars = aars.stream().filter(l -> !l.test()).toList();
      if (!fresh) {
        // The extraction folder is emptied first, so resources of AARs no longer in the list do
        // not linger.
        deleteTree(aarDir);
        // Test AARs contribute classes only: they go to test-classes with no resource folder, so
        // their resources never reach aapt.
        for (Lib l : aars) extractAar(l, l.test() ? testClasses : classes, l.test() ? null : aarDir.resolve(dirName(l)));
        Files.writeString(stampFile, stamp);
        log("extracted classes of %d AARs and resources of %d", aars.size(), mainAars.size());
      }
      // order: app first, then libraries, each before the libraries it depends on
      List<Lib> ordered = orderLibs(mainAars, libs);

      // resources: macros are collected over all libraries, then inlined
      List<Path> resDirs = new ArrayList<>();
      Path appRes = out.resolve("app-res");
      deleteTree(appRes);
      // App macros are collected first; library macros read back from the cache are put in
      // afterwards and replace app macros with the same name.
      Map<String, String> macros = new HashMap<>();
      List<Path> libResDirs = new ArrayList<>();
      for (Lib l : ordered) {
        Path r = aarDir.resolve(dirName(l)).resolve("res");
        if (Files.isDirectory(r)) libResDirs.add(r);
      }
      // stand-in libraries from stubs/: a folder with AndroidManifest.xml (package=), R.txt and res/
      List<Path> stubLibs = opts(o, "stub-lib").stream().map(Path::of).filter(Files::isDirectory).toList();
      for (Path d : stubLibs) if (Files.isDirectory(d.resolve("res"))) libResDirs.add(d.resolve("res"));
      List<Path> appResIn = opts(o, "res").stream().map(Path::of).filter(Files::isDirectory).toList();
      for (Path r : appResIn) collectMacros(r, macros);
      // Library macros are cached in a file because rewriteRes deletes the <macro> definitions
      // from the library folders in place; on a fresh run a rescan would find none.
      Path macroCache = out.resolve("lib-macros.txt");
      if (!fresh) {
        Map<String, String> libMacros = new HashMap<>();
        for (Path r : libResDirs) collectMacros(r, libMacros);
        writeMap(macroCache, libMacros);
      }
      macros.putAll(readMap(macroCache));
      // Library folders, including stub-library res folders, are rewritten in place, and only
      // after a new extraction. Fresh runs reuse files that were already rewritten.
      if (!fresh) for (Path r : libResDirs) { rewriteRes(r, r, macros); declareIds(r); }
      int i = 0;
      for (Path r : appResIn) {
        // App res folders are copied to numbered folders (0, 1, ...) under app-res before any
        // rewrite, so the source folders are never changed.
        Path dst = appRes.resolve(String.valueOf(i++));
        copyTree(r, dst);
        rewriteRes(dst, dst, macros);
        declareIds(dst);
        resDirs.add(dst);
      }
      // resDirs is in priority order: app folders, then AARs with dependents before their
      // dependencies, then stub libraries.
      resDirs.addAll(libResDirs);

      // manifest (aapt v1 needs package=)
      Path manifestIn = Path.of(opt(o, "manifest", "src/main/AndroidManifest.xml"));
      String manifest = Files.readString(manifestIn);
      String pkg = opt(o, "package", null);
      Matcher pm = Pattern.compile("<manifest\\b[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(manifest);
      // --package takes precedence over the manifest's package attribute. A package attribute is
      // inserted into the copy only when the manifest has none.
      if (pm.find()) { if (pkg == null) pkg = pm.group(1); }
      else {
        if (pkg == null) throw new IllegalStateException("manifest has no package= and no --package given");
        manifest = manifest.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\"");
      }
      Path manifestOut = out.resolve("AndroidManifest.xml");
      Files.writeString(manifestOut, manifest);

      // framework: an apk, or a folder holding resources.arsc + AndroidManifest.xml (from android-all)
      Path fw = Path.of(opt(o, "framework", out.resolve("framework.apk").toString()));
      Path built = out.resolve("framework.apk");
      // When no --framework is given, framework.apk is rebuilt from --framework-dir if it is
      // missing or older than that folder's resources.arsc.
      if (fw.toAbsolutePath().normalize().equals(built.toAbsolutePath().normalize())) {
        Path fwDir = Path.of(opt(o, "framework-dir", out.resolve("framework").toString()));
        if (!Files.isRegularFile(built) || Files.getLastModifiedTime(built).compareTo(Files.getLastModifiedTime(fwDir.resolve("resources.arsc"))) < 0) {
          try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(built))) {
            // Entries are stored uncompressed, each written through storeEntry.
            for (String n : List.of("AndroidManifest.xml", "resources.arsc")) storeEntry(z, n, Files.readAllBytes(fwDir.resolve(n)));
          }
        }
      } else if (!Files.isRegularFile(fw)) throw new IllegalStateException("no framework resources at " + fw);

      // 3: aapt2: each folder compiled to a zip (libraries once per AAR set), then linked, the
      //    libraries as overlays in reverse priority and the app last, so that the first match wins as in AGP
      Path apk = out.resolve("resources.ap_");
      Path flat = out.resolve("flat");
      Files.createDirectories(flat);
      long t = System.nanoTime();
      List<Path> zips = new ArrayList<>();
      for (int k = 0; k < resDirs.size(); k++) {
        Path r = resDirs.get(k);
        // A folder counts as a library only when it came from an AAR; stub-library and app folders
        // are compiled on every run.
        boolean lib = libResDirs.contains(r) && !stubLibs.contains(r.getParent());
        // Zips are named by their position in resDirs. That position is stable only while the AAR
        // set is unchanged, which is also when fresh allows a cached zip to be reused.
        Path z = flat.resolve((lib ? "lib-" : "app-") + k + ".zip");
        if (!lib || !fresh || !Files.isRegularFile(z)) run(List.of(aapt, "compile", "--dir", r.toString(), "-o", z.toString()), "aapt2 compile " + r);
        zips.add(z);
      }
      List<String> cmd = new ArrayList<>(List.of(aapt, "link", "-o", apk.toString(), "--auto-add-overlay", "--no-version-vectors",
          "--manifest", manifestOut.toString(), "-I", fw.toString(),
          "--min-sdk-version", opt(o, "min-sdk", "24"), "--target-sdk-version", opt(o, "target-sdk", "35"),
          "--output-text-symbols", out.resolve("R.txt").toString()));
      // Zips are passed in reverse, and with --auto-add-overlay a later -R overrides an earlier
      // one, so the app at index 0 has the last word. For example, [app-0, lib-1, lib-2] is passed
      // as lib-2, lib-1, app-0.
      for (int k = zips.size() - 1; k >= 0; k--) { cmd.add("-R"); cmd.add(zips.get(k).toString()); }
      for (String a : opts(o, "assets")) if (Files.isDirectory(Path.of(a))) { cmd.add("-A"); cmd.add(a); }
      // Cleared on every run, so R sources of packages that are gone are not compiled again.
      Path appRGen = out.resolve("r-src");
      deleteTree(appRGen);
      Files.createDirectories(appRGen);
      // The full link command is saved so it can be rerun by hand when the link fails.
      Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
      run(cmd, "aapt2 link; command in " + out.resolve("aapt-command.txt"));
      log("aapt2: %d resource folders -> %s in %.1f s", resDirs.size(), apk, (System.nanoTime() - t) / 1e9);

      // 4: R classes
      Map<String, String> table = readRTxt(out.resolve("R.txt"));
      Map<String, Set<String>> byPkg = new TreeMap<>();
      for (Lib l : ordered) {
        Path d = aarDir.resolve(dirName(l));
        Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
        if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0 || !Files.isRegularFile(man)) continue;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
        // AARs without a package, or whose package equals the app's, are skipped so no library R
        // class is written over the app's own R.
        if (!m.find() || m.group(1).equals(pkg)) continue;
        // Several AARs declaring the same package share one key set, and therefore one R class.
        Set<String> keys = byPkg.computeIfAbsent(m.group(1), k -> new TreeSet<>());
        for (String line : Files.readAllLines(rtxt)) {
          // An R.txt line such as "int string app_name 0x7f0e001b" yields the key "string
          // app_name". The limit of 4 keeps a styleable array's value as one field.
          String[] f = line.split(" ", 4);
          if (f.length >= 3) keys.add(f[1] + " " + f[2]);
        }
      }
      for (Path d : stubLibs) {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(d.resolve("AndroidManifest.xml")));
        if (!m.find()) continue;
        Set<String> keys = byPkg.computeIfAbsent(m.group(1), k -> new TreeSet<>());
        for (String line : Files.readAllLines(d.resolve("R.txt"))) {
          String[] f = line.split(" ", 4);
          if (f.length >= 3) keys.add(f[1] + " " + f[2]);
        }
      }
      int missing = 0;
      List<Path> sources = new ArrayList<>();
      for (var e : byPkg.entrySet()) {
        // writeR returns how many symbols the table lacked; those fields were written with 0 or an
        // empty array.
        missing += writeR(appRGen, e.getKey(), e.getValue(), table);
        sources.add(appRGen.resolve(e.getKey().replace('.', '/')).resolve("R.java"));
      }
      // The hash covers the app's R.txt and every library key set. The R sources are regenerated
      // on every run but compiled only when this hash or the AAR set changed.
      String rHash = sha(Files.readString(out.resolve("R.txt")) + byPkg);
      Path rStamp = out.resolve("r.stamp");
      if (!(fresh && Files.isRegularFile(rStamp) && Files.readString(rStamp).equals(rHash))) {
        t = System.nanoTime();
        compile(sources, classes);
        Files.writeString(rStamp, rHash);
        log("R classes for %d library packages compiled into %s in %.1f s (%d symbols missing from the table, given 0)",
            byPkg.size(), classes, (System.nanoTime() - t) / 1e9, missing);
      }

      // 5: check an existing R.java against the table
      for (String rj : opts(o, "check-r")) checkR(Path.of(rj), table);

      // 6: Robolectric's build-system properties
      Path props = testClasses.resolve("com/android/tools/test_config.properties");
      Files.createDirectories(props.getParent());
      Files.writeString(props,
          "android_resource_apk=" + apk.toAbsolutePath() + "\n"
        + "android_merged_manifest=" + manifestOut.toAbsolutePath() + "\n"
        + "android_custom_package=" + pkg + "\n");
    }

    /**
     * AAR folders are named "group_artifact", e.g. androidx.core_core.
     */
    static String dirName(Lib l) { return l.g + "_" + l.a; }

    List<Lib> readDepsList(Path f) throws IOException {
      // lines like "   g:a:type[:classifier]:v:scope:/abs/path -- module x"
      List<Lib> l = new ArrayList<>();
      for (String line : Files.readAllLines(f)) {
        line = line.trim().replaceAll(" -- module .*$", "").replace(" (optional)", "");
        if (line.isEmpty() || line.startsWith("The following") || !line.contains(":")) continue;
        // ":/" marks where the absolute file path begins, so the coordinates before it split on
        // ':' cleanly.
        int slash = line.indexOf(":/");
        if (slash < 0) continue;
        String path = line.substring(slash + 1);
        String[] p = line.substring(0, slash).split(":");
        // Five fields are group:artifact:type:version:scope. Six fields carry a classifier at
        // index 3, which is dropped. For example,
        // "androidx.core:core:aar:1.12.0:compile:/r/core-1.12.0.aar" gives type aar and version
        // 1.12.0.
        if (p.length == 5) l.add(new Lib(p[0], p[1], p[3], p[2], p[4], Path.of(path)));
        else if (p.length == 6) l.add(new Lib(p[0], p[1], p[4], p[2], p[5], Path.of(path)));
      }
      return l;
    }

    /** Dependents before their dependencies (so a library overrides what it depends on), ties by name. */
    List<Lib> orderLibs(List<Lib> aars, List<Lib> all) {
      // A separate PomStore reads only POMs already in the local repository; a POM that is not
      // there just ends that branch of the walk.
      PomStore store = new PomStore(repo);
      Map<String, Lib> byId = new LinkedHashMap<>();
      for (Lib l : aars) byId.put(l.id(), l);
      Map<String, String> version = new HashMap<>();
      // Versions come from the whole dependency list, so the walk follows the versions Maven
      // actually put in the build rather than those the POMs name.
      for (Lib l : all) version.put(l.id(), l.v);
      Map<String, Set<String>> edges = new HashMap<>();
      for (Lib l : aars) {
        Set<String> reach = new HashSet<>();
        // reach collects every AAR reachable through the walk, so the edges are transitive, not
        // just direct dependencies.
        walk(store, l.g, l.a, l.v, version, byId.keySet(), reach, new HashSet<>(), 0);
        reach.remove(l.id());
        edges.put(l.id(), reach);
      }
      Map<String, Integer> indeg = new HashMap<>();
      for (String k : byId.keySet()) indeg.put(k, 0);
      // In-degree counts how many AARs reach a given AAR; one that nothing reaches starts with 0
      // and is emitted first.
      for (var e : edges.entrySet()) for (String t : e.getValue()) indeg.merge(t, 1, Integer::sum);
      PriorityQueue<String> q = new PriorityQueue<>();
      indeg.forEach((k, v) -> { if (v == 0) q.add(k); });
      List<Lib> out = new ArrayList<>();
      while (!q.isEmpty()) {
        String k = q.poll();
        out.add(byId.get(k));
        // The PriorityQueue hands out ready AARs alphabetically by "group:artifact", which makes
        // the order repeatable between runs.
        for (String t : edges.get(k)) if (indeg.merge(t, -1, Integer::sum) == 0) q.add(t);
      }
      for (Lib l : aars) if (!out.contains(l)) out.add(l);   // cycles, if any
      return out;
    }

    void walk(PomStore store, String g, String a, String v, Map<String, String> version, Set<String> aarIds,
              Set<String> reach, Set<String> seen, int depth) {
      // seen is per start AAR, so each module is walked once per start, and the depth is capped at
      // 6. A null version ends the branch.
      if (!seen.add(g + ":" + a) || depth > 6 || v == null) return;
      Pom pom = store.get(g, a, v);
      if (pom == null) return;
      for (Dep d : pom.deps) {
        if (d.optional || !(d.scope.equals("compile") || d.scope.equals("runtime"))) continue;
        String id = d.g + ":" + d.a;
        // The version in the build's list is preferred, and the POM's version, with its range
        // collapsed, is used only for modules not in that list.
        String dv = version.getOrDefault(id, rangeToVersion(d.v));
        if (aarIds.contains(id)) reach.add(id);
        walk(store, d.g, d.a, dv, version, aarIds, reach, seen, depth + 1);
      }
    }

    void extractAar(Lib l, Path classDir, Path resOut) throws IOException {
      Files.createDirectories(classDir);
      try (ZipFile z = new ZipFile(l.file.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          // classes.jar and every jar under libs/ are unpacked into the class folder.
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) { unzipClasses(in, classDir); }
          } else if (resOut != null && !e.isDirectory()
              && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("assets/"))) {
            Path t = resOut.resolve(n);
            Files.createDirectories(t.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
          }
        }
      }
    }

    static void unzipClasses(ZipInputStream in, Path dir) throws IOException {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Entries whose names contain ".." are skipped; so are jar manifests, module-info files
        // and multi-release versions, which a plain class folder cannot use.
        if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
            || n.startsWith("META-INF/versions/") || n.contains("..")) continue;
        // For example, the second ui_release.kotlin_module becomes ui_release_2.kotlin_module and
        // the third ui_release_3.kotlin_module.
        Path t = dir.resolve(n);
        // Kotlin module files of several AARs share names (ui_release.kotlin_module): keep each, or kotlinc loses
        // the top-level functions of all but the last
        for (int i = 2; n.endsWith(".kotlin_module") && Files.exists(t); i++)
          t = dir.resolve(n.replace(".kotlin_module", "_" + i + ".kotlin_module"));
        Files.createDirectories(t.getParent());
        // Any other file with the same name, such as a class found in two AARs, is overwritten by
        // the AAR extracted later.
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }

    // --- resource rewriting for aapt v1
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    /**
     * Only values* folders directly under res are scanned, and a later definition of the same
     * macro name overwrites an earlier one.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
      if (!Files.isDirectory(res)) return;
      try (Stream<Path> s = Files.list(res)) {
        for (Path d : s.filter(x -> x.getFileName().toString().startsWith("values")).toList())
          try (Stream<Path> fs = Files.list(d)) {
            for (Path f : fs.filter(x -> x.toString().endsWith(".xml")).toList()) {
              String t = Files.readString(f);
              if (!t.contains("<macro")) continue;
              Matcher m = MACRO.matcher(t);
              while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
          }
      }
    }

    static void rewriteRes(Path in, Path outDir, Map<String, String> macros) throws Exception {
      List<Path> files;
      try (Stream<Path> s = Files.walk(in)) { files = s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).toList(); }
      for (Path f : files) {
        // t0 is kept so that a file is written back only when some rewrite changed it.
        String t = Files.readString(f), t0 = t;
        // Macro definitions are deleted from every XML file, since their values are inlined
        // further down.
        if (t.contains("<macro")) t = MACRO.matcher(t).replaceAll("");
        if (f.getParent().getFileName().toString().startsWith("values")) {
          // aapt v1 knows <item type="id"> only, not the <id> shorthand
          t = t.replaceAll("<id(\\s+name=\"[^\"]*\")\\s*/>", "<item type=\"id\"$1/>")
               .replaceAll("<id(\\s+name=\"[^\"]*\")\\s*>\\s*</id>", "<item type=\"id\"$1/>");
          // aapt v1 takes only sized dimens in <dimen>: fractions and plain floats need <item format=...>
          t = t.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>")
               .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+)\\s*</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"float\">$2</item>");
          // aapt v1 rejects a format on a framework attribute reused in a declare-styleable
          t = t.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
               .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        }
        // Debian's aapt2 (2.19) crashes on any @android:drawable/ reference against the API 34 table (its drawable
        // type is read wrongly): such attributes are dropped (one, in androidx.media's notification layouts)
        t = t.replaceAll("\\s[\\w:]+=\"@android:drawable/[^\"]*\"", "");
        // Up to eight rounds, so a macro whose value names another macro is also expanded. An
        // undefined macro stops the build, naming the file.
        for (int i = 0; i < 8 && t.contains("@macro/"); i++) {
          Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String r = macros.get(m.group(1));
            if (r == null) throw new IllegalStateException("undefined macro " + m.group(1) + " in " + f);
            // Double quotes in a macro value are escaped, since the value may land inside an XML
            // attribute.
            m.appendReplacement(sb, Matcher.quoteReplacement(r.replace("\"", "&quot;")));
          }
          m.appendTail(sb);
          t = sb.toString();
        }
        if (!t.equals(t0)) Files.writeString(f, t);
        // Inline resources are handled last, by parsing the file as it now stands on disk after
        // the text rewrites.
        if (t.contains("aapt:attr") || t.contains("http://schemas.android.com/aapt")) extractInline(f);
      }
    }

    /**
     * aapt v1 wants an id defined before it is referenced (aapt2 does not), and checks public.xml before it
     * sees the @+id/ of layouts: so every id named in a resource folder is declared in a values file.
     */
    static void declareIds(Path res) throws IOException {
      // ids collects every id referenced anywhere (@id/, @+id/, or a public id). have collects the
      // ids already declared as <item type="id"> in values files.
      Set<String> ids = new TreeSet<>(), have = new HashSet<>();
      List<Path> files;
      try (Stream<Path> s = Files.walk(res)) { files = s.filter(x -> x.toString().endsWith(".xml")).toList(); }
      Pattern ref = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
      Pattern pub = Pattern.compile("<public\\s+type=\"id\"\\s+name=\"([^\"]+)\"");
      // Both attribute orders, type before name and name before type, are accepted.
      Pattern item = Pattern.compile("<item\\s+type=\"id\"\\s+name=\"([^\"]+)\"|<item\\s+name=\"([^\"]+)\"\\s+type=\"id\"");
      for (Path f : files) {
        String t = Files.readString(f);
        Matcher m = ref.matcher(t);
        while (m.find()) ids.add(m.group(1));
        m = pub.matcher(t);
        while (m.find()) ids.add(m.group(1));
        if (f.getParent().getFileName().toString().startsWith("values")) {
          m = item.matcher(t);
          while (m.find()) have.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
      }
      // For example, a layout holding @+id/button with no declaration in values produces <item
      // type="id" name="button"/>. When nothing is left undeclared, no file is written.
      ids.removeAll(have);
      if (ids.isEmpty()) return;
      StringBuilder sb = new StringBuilder("<resources>\n");
      for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
      Path values = res.resolve("values");
      Files.createDirectories(values);
      Files.writeString(values.resolve("zz_ids_generated.xml"), sb.append("</resources>\n"));
    }

    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /** Moves <aapt:attr name="ns:x"><elem/></aapt:attr> into a file of its own, referenced as ns:x="@type/name". */
    static void extractInline(Path f) throws Exception {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      Document doc = dbf.newDocumentBuilder().parse(f.toFile());
      String dirName = f.getParent().getFileName().toString();
      // The resource type is the folder name before its first '-', e.g. "drawable-v24" gives
      // "drawable".
      String type = dirName.contains("-") ? dirName.substring(0, dirName.indexOf('-')) : dirName;
      String base = f.getFileName().toString().replaceFirst("\\.xml$", "");
      // The counter is shared with the recursive calls, so extracted files get unique names within
      // the source file: aapt_<base>__0, aapt_<base>__1, and so on.
      int[] counter = {0};
      boolean changed = extractInline(doc, f.getParent(), type, base, counter);
      if (changed) writeXml(doc, f);
    }

    static boolean extractInline(Document doc, Path dir, String type, String base, int[] counter) throws Exception {
      NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
      List<Element> attrs = new ArrayList<>();
      // The NodeList is live, so it is copied first; removing elements while iterating it directly
      // would shift its indexes.
      for (int i = 0; i < nl.getLength(); i++) attrs.add((Element) nl.item(i));
      boolean changed = false;
      for (Element at : attrs) {
        if (at.getParentNode() == null) continue;
        Element parent = (Element) at.getParentNode();
        Element inner = null;
        for (Node n = at.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element e) { inner = e; break; }
        // The aapt:attr element is removed even when it has no child element; in that case it is
        // simply dropped.
        parent.removeChild(at);
        if (inner == null) continue;
        String name = "aapt_" + base + "__" + (counter[0]++);
        Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // importNode with deep=true copies the whole child tree into the new document, leaving the
        // original subtree detached.
        nd.appendChild(nd.importNode(inner, true));
        Element nr = nd.getDocumentElement();
        // carry the namespaces declared on the outer root
        NamedNodeMap ra = doc.getDocumentElement().getAttributes();
        // Namespace declarations from the outer root are copied, so prefixes such as android:
        // still resolve in the new file.
        for (int i = 0; i < ra.getLength(); i++) {
          Attr a = (Attr) ra.item(i);
          if (a.getName().startsWith("xmlns") && !nr.hasAttribute(a.getName())) nr.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
        }
        // The moved element may hold aapt:attr blocks of its own, and these are extracted from the
        // new file with the same counter.
        extractInline(nd, dir, type, base, counter);
        writeXml(nd, dir.resolve(name + ".xml"));
        String an = at.getAttribute("name");
        String prefix = an.contains(":") ? an.substring(0, an.indexOf(':')) : null;
        String local = an.contains(":") ? an.substring(an.indexOf(':') + 1) : an;
        String ns = prefix == null ? null : doc.getDocumentElement().lookupNamespaceURI(prefix);
        // If the prefix is not declared in the source file, "android" falls back to the Android
        // namespace and any other prefix to res-auto.
        if (ns == null && prefix != null) ns = prefix.equals("android") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
        // For example, <aapt:attr name="android:drawable"> in drawable/ic.xml becomes
        // android:drawable="@drawable/aapt_ic__0" on the parent.
        parent.setAttributeNS(ns, prefix == null ? local : prefix + ":" + local, "@" + type + "/" + name);
        changed = true;
      }
      return changed;
    }

    static void writeXml(Document d, Path f) throws Exception {
      // A plain Transformer copies the tree as it is, without reformatting, and writes it as
      // UTF-8.
      Transformer tr = TransformerFactory.newInstance().newTransformer();
      tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
      try (OutputStream os = Files.newOutputStream(f)) { tr.transform(new DOMSource(d), new StreamResult(os)); }
    }

    // --- R
    /** "type name" -> "0x7f..." or "{ ... }" */
    static Map<String, String> readRTxt(Path f) throws IOException {
      Map<String, String> m = new HashMap<>();
      for (String line : Files.readAllLines(f)) {
        // Lines read "int type name value" or "int[] styleable name { ... }". The limit of 4 keeps
        // a whole array in p[3], and the key becomes "type name".
        String[] p = line.split(" ", 4);
        if (p.length == 4) m.put(p[1] + " " + p[2], p[3].trim());
      }
      return m;
    }

    static int writeR(Path srcRoot, String pkg, Set<String> keys, Map<String, String> table) throws IOException {
      Map<String, List<String>> byType = new TreeMap<>();
      int missing = 0;
      for (String k : keys) {
        String[] p = k.split(" ");
        String val = table.get(k);
        // A symbol is treated as an array only when it is a styleable found in the table with a
        // "{" value.
        boolean arr = p[0].equals("styleable") && table.containsKey(k) ? val.startsWith("{") : false;
        if (val == null) {
          missing++;
          // a styleable array of a library whose attrs all got dropped, or a symbol aapt did not keep
          boolean isArray = k.startsWith("styleable ") && !p[1].contains("_") ;
          val = isArray ? "{}" : "0";
          arr = isArray;
        }
        // Spacing is tightened inside the braces: "{ 0x1, 0x2 }" becomes "{0x1, 0x2}".
        String decl = arr ? "public static final int[] " + p[1] + " = " + val.replace("{ ", "{").replace(" }", "}") + ";"
                          : "public static final int " + p[1] + " = " + val + ";";
        byType.computeIfAbsent(p[0], x -> new ArrayList<>()).add(decl);
      }
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidBuild.java from the library's R.txt and the app's table */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (var e : byType.entrySet()) {
        sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
        for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path f = srcRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb);
      return missing;
    }

    static void compile(List<Path> sources, Path outDir) throws IOException {
      if (sources.isEmpty()) return;
      Files.createDirectories(outDir);
      JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
      StringWriter w = new StringWriter();
      // The R classes are compiled to the Java 8 class-file level, with warnings off.
      List<String> args = new ArrayList<>(List.of("-d", outDir.toString(), "--release", "8", "-nowarn", "-Xlint:-options", "-encoding", "UTF-8"));
      for (Path s : sources) args.add(s.toString());
      // Standard output is discarded and error output goes to w, which is included in the
      // exception when javac fails.
      int rc = jc.run(null, new PrintStream(new ByteArrayOutputStream()), new PrintStream(new OutputStream() {
        public void write(int b) { w.write(b); }
      }), args.toArray(String[]::new));
      if (rc != 0) throw new IllegalStateException("javac failed on R classes:\n" + w);
    }

    static void checkR(Path rJava, Map<String, String> table) throws IOException {
      List<String> bad = new ArrayList<>();
      int n = 0, skipped = 0;
      String type = null;
      // Works line by line: a class declaration sets the current type, and each following int
      // field is checked against that type. Values may be hex or decimal.
      Pattern cls = Pattern.compile("\\bclass\\s+(\\w+)"), fld = Pattern.compile("\\bint\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
      for (String line : Files.readAllLines(rJava)) {
        Matcher c = cls.matcher(line);
        // Any line declaring a class, the outer R included, only updates the type and is not
        // checked as a field.
        if (c.find()) { type = c.group(1); continue; }
        Matcher f = fld.matcher(line);
        if (!f.find() || type == null) continue;
        if (type.equals("styleable")) { skipped++; continue; }   // indexes, not ids
        n++;
        long have = Long.decode(f.group(2));
        // For example, string.app_name = 0x7f0e001b against a table entry 0x7f0e001c is reported.
        // All mismatches and missing entries are listed together before the run fails.
        String want = table.get(type + " " + f.group(1));
        if (want == null) bad.add(type + "." + f.group(1) + " is not in the table");
        else if (Long.decode(want) != have) bad.add(type + "." + f.group(1) + " = " + f.group(2) + " but the table has " + want);
      }
      if (!bad.isEmpty()) throw new IllegalStateException(rJava + " does not match the compiled resources:\n  " + String.join("\n  ", bad));
      log("%s: %d ids match the compiled table (%d styleable indexes not checked)", rJava, n, skipped);
    }

    static void run(List<String> cmd, String what) throws Exception {
      // The tool's output goes straight to this console, and a non-zero exit stops the build with
      // the given description.
      Process p = new ProcessBuilder(cmd).inheritIO().start();
      if (p.waitFor() != 0) throw new IllegalStateException("failed: " + what);
    }

    // --- small file helpers
    static void storeEntry(ZipOutputStream z, String name, byte[] data) throws IOException {
      ZipEntry e = new ZipEntry(name);
      // A STORED entry must have its size, compressed size and CRC set before putNextEntry,
      // otherwise ZipOutputStream rejects it.
      e.setMethod(ZipEntry.STORED);
      e.setSize(data.length); e.setCompressedSize(data.length);
      CRC32 crc = new CRC32(); crc.update(data); e.setCrc(crc.getValue());
      z.putNextEntry(e); z.write(data); z.closeEntry();
    }
    static void writeMap(Path f, Map<String, String> m) throws IOException {
      StringBuilder sb = new StringBuilder();
      // One tab-separated entry per line; newlines in a value become spaces so that an entry can
      // never span lines.
      m.forEach((k, v) -> sb.append(k).append('\t').append(v.replace("\n", " ")).append('\n'));
      Files.writeString(f, sb);
    }
    static Map<String, String> readMap(Path f) throws IOException {
      Map<String, String> m = new HashMap<>();
      // Each line is split at its first tab. A line without a tab, or one starting with a tab, is
      // ignored.
      if (Files.isRegularFile(f)) for (String l : Files.readAllLines(f)) { int i = l.indexOf('\t'); if (i > 0) m.put(l.substring(0, i), l.substring(i + 1)); }
      return m;
    }
    static void copyTree(Path from, Path to) throws IOException {
      try (Stream<Path> s = Files.walk(from)) {
        // Files.walk lists a folder before its contents, so each target folder exists before its
        // files are copied.
        for (Path p : s.toList()) {
          Path t = to.resolve(from.relativize(p).toString());
          if (Files.isDirectory(p)) Files.createDirectories(t);
          else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    static void deleteTree(Path p) throws IOException {
      if (!Files.exists(p)) return;
      try (Stream<Path> s = Files.walk(p)) {
        // Reverse order puts children before their parents, so each folder is already empty when
        // it is deleted.
        for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
      }
    }
    static String sha(String s) throws Exception {
      // The SHA-256 digest is rendered as lowercase hex, two digits per byte.
      byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder();
      for (byte b : d) sb.append(String.format("%02x", b));
      return sb.toString();
    }
  }
}
