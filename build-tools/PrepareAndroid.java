/*
 * Runs once per build. main first sets the static base and target paths, because unpack resolves
 * its cache folders against target. The jars of main and test AARs are merged into class folders,
 * but only main AARs feed the single aapt run and the library R classes. The app's R.txt from that
 * run is the one source of numeric ids; each library's own R.txt only lists which names its R
 * class holds. The properties file written last points at the same manifest, apk and assets paths
 * that were given to aapt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): Maven puts no AAR on a class path
 * and there is no Android SDK, so this
 * 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
 *    target/test-classes);
 * 2. copies each AAR's res/ and rewrites what Debian's aapt (v1) cannot read;
 * 3. runs aapt on the app's manifest, res and assets plus the libraries' res, which writes the
 *    app's R, R.txt and the resources apk Robolectric reads;
 * 4. writes an R class for each library package from its R.txt with the ids aapt gave;
 * 5. writes com/android/tools/test_config.properties for Robolectric.
 * Usage: java build-tools/PrepareAndroid.java PROJECT_DIR
 */
public class PrepareAndroid {
    /**
     * Passed to aapt with -I as the base package, so references to android: resources and
     * attributes resolve against it.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // args[0] is required. It is made absolute so the aapt arguments and the properties file
        // do not depend on the working directory.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> main = readList(target.resolve("aar-main.txt"));
        List<Path> test = readList(target.resolve("aar-test.txt"));
        // An AAR listed for both main and test is handled only as main, so its classes land once,
        // in target/classes, which the test class path also sees.
        test.removeAll(main);
        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);

        List<Path> libDirs = new ArrayList<>();
        for (Path aar : main) libDirs.add(unpack(aar, classes));
        for (Path aar : test) unpack(aar, testClasses);

        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        // Cleared on every run so an R class of a library no longer listed does not linger; the
        // AAR cache under target/aar is kept.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        Path apk = target.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");

        // -f overwrites outputs, -m puts R.java under package folders inside gen, and
        // --auto-add-overlay adds resources that exist only in a later -S folder instead of
        // rejecting them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", symbols.toString()));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // The app's res goes in before any library folder, and aapt lets the first -S folder
        // holding a resource win, so app resources override library ones.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path lib : libDirs) {
            Path res = lib.resolve("res-fixed");
            if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        }
        run(cmd);

        // Maps "type name" to the id text aapt assigned: "int drawable icon 0x7f020000" gives key
        // "drawable icon" and value "0x7f020000". The limit of 4 in split keeps an int[] value
        // such as "{ 0x7f010000, 0x7f010001 }" whole.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        String appPackage = packageOf(manifest);
        // Seeded with the app package because aapt already wrote that R into gen; a library with
        // the same package, or with another library's package, is skipped, and the first one wins.
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (Path lib : libDirs) {
            Path rtxt = lib.resolve("R.txt");
            Path libManifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(libManifest) || Files.size(rtxt) == 0) continue;
            String pkg = packageOf(libManifest);
            if (!done.add(pkg)) continue;
            writeLibraryR(pkg, Files.readAllLines(rtxt), ids, gen);
        }

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    /**
     * Every path returns a mutable ArrayList because main calls removeAll on the result. Trimming
     * stops a trailing newline from joining the last path, which is split on File.pathSeparator.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return new ArrayList<>();
        return Arrays.stream(text.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toCollection(ArrayList::new));
    }

    /** Unpacks one AAR under target/aar/NAME and its classes into classesDir; returns NAME's folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The empty .done file is written only after unzip and fixResources finish, so an
        // interrupted run leaves no stamp and the folder is wiped and redone. Once the stamp
        // exists, edits to fixResources reach that AAR only after its folder is deleted.
        Path stamp = dir.resolve(".done");
        if (!Files.exists(stamp)) {
            deleteTree(dir);
            unzip(aar, dir, e -> true);
            fixResources(dir.resolve("res"), dir.resolve("res-fixed"));
            Files.writeString(stamp, "");
        }
        List<Path> jars = new ArrayList<>();
        // Jar extraction runs on every call, cached or not, so classesDir is refilled after a
        // clean.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // The manifest and .SF/.RSA/.DSA files directly under META-INF are left out; a later jar
        // replaces any other same-named file from an earlier one.
        for (Path jar : jars) unzip(jar, classesDir, e -> !e.equals("META-INF/MANIFEST.MF") && !e.matches("META-INF/[^/]*\\.(SF|RSA|DSA)"));
        return dir;
    }

    static void unzip(Path zip, Path into, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = into.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside into, such as "../x", is not
                // written.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Copies res/ into res-fixed/, rewriting what aapt v1 cannot read. */
    static void fixResources(Path res, Path fixed) throws IOException {
        if (!Files.isDirectory(res)) return;
        // Two passes: the first collects macro values and fraction dimen names from every XML
        // file, because a reference may sit in another file than its definition; the second writes
        // the rewritten copies.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        Set<String> fractions = new HashSet<>();
        // Matches a dimen whose whole value is a number with % or %p: <dimen
        // name="half">50%</dimen> gives name "half" and value "50%". Group 2 holds any other
        // attributes, which the rewrite drops.
        Pattern fraction = Pattern.compile("<dimen name=\"([^\"]+)\"([^>]*)>([-0-9.]+%p?)</dimen>");
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            String text = Files.readString(f, StandardCharsets.UTF_8);
            Matcher m = macro.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            m = fraction.matcher(text);
            while (m.find()) fractions.add(m.group(1));
        }
        boolean lStar = false;
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            // The first "-v" plus digits is read as the API level: values-v31 and values-night-v30
            // are left out entirely, while drawable-v21 is copied.
            Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            Path out = fixed.resolve(res.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(f, StandardCharsets.UTF_8);
            // A reference is replaced only where it ends an attribute value or precedes a tag:
            // with m mapped to "@dimen/x", "@macro/m" followed by a quote or "<" becomes
            // "@dimen/x".
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            text = text.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:")
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            // An id that is referenced but never declared is then created, instead of failing to
            // resolve.
            text = text.replace("\"@id/", "\"@+id/");
            // Only references in element text (followed by "<") switch to @fraction, in every
            // folder; references inside attributes keep @dimen.
            if (folder.startsWith("values")) {
                // A fraction such as 50% cannot stand in a <dimen>.
                text = fraction.matcher(text).replaceAll("<item name=\"$1\" type=\"fraction\">$3</item>");
            }
            for (String name : fractions) text = text.replace("@dimen/" + name + "<", "@fraction/" + name + "<");
            if (text.contains("android:lStar")) {
                text = text.replace("android:lStar", "lStar");
                lStar = true;
            }
            Files.writeString(out, text, StandardCharsets.UTF_8);
        }
        if (lStar) {
            Path attrs = fixed.resolve("values/lstar_attr.xml");
            Files.createDirectories(attrs.getParent());
            Files.writeString(attrs, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources><attr name=\"lStar\" format=\"float\"/></resources>\n");
        }
    }

    static void writeLibraryR(String pkg, List<String> lines, Map<String, String> ids, Path gen) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Ids come from the app's R.txt, not the library's. Library line "int string title
            // 0x7f0b0001" with app line "int string title 0x7f0c0005" gives "public static int
            // title = 0x7f0c0005;" in class string; a name aapt did not number gets 0 or "{ }".
            String id = ids.get(p[1] + " " + p[2]);
            if (id == null) id = p[0].equals("int[]") ? "{ }" : "0";
            StringBuilder sb = types.computeIfAbsent(p[1], k -> new StringBuilder());
            sb.append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ").append(id).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        out.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the first package="..." in the raw text without parsing XML. If none is found, it
        // throws and stops the build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each path after its children, so each directory is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
