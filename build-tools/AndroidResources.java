// Build helper (JDK only, run by exec-maven-plugin with the single-file source launcher).
// Unpacks the AARs Maven resolved, copies their classes next to the app's, and runs Debian's aapt
// to make R.java for the app and every library package plus the resources apk Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.*;

public class AndroidResources {

    /**
     * Filled once by main from key=value arguments; a missing key gives null, which readList and
     * the aapt default tolerate but Paths.get does not.
     */
    static Map<String, String> args = new HashMap<>();

    /**
     * Runs in order: unpack the AARs and copy their classes, check aapt and the framework apk, run
     * aapt into a scratch folder, then copy changed sources to gen; any failure leaves main as an
     * exception.
     */
    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            // Splits at the first '=', so x=a=b gives key x and value a=b; an argument without '='
            // makes substring(0, -1) throw.
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        Path work = Paths.get(args.get("work"));
        Files.createDirectories(work);
        List<Path> aars = readList(args.get("aars"));
        List<Path> testAars = new ArrayList<>(readList(args.get("testAars")));
        // An AAR on both lists keeps only its main role, so its classes are copied once, to the
        // main classes folder.
        testAars.removeAll(aars);

        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = unpack(aar, work.resolve("aar"));
            copyClasses(dir, Paths.get(args.get("classes")));
            collect(dir, resDirs, packages);
        }
        // Test AARs give classes only; their resources never reach aapt.
        for (Path aar : testAars) {
            Path dir = unpack(aar, work.resolve("aar"));
            copyClasses(dir, Paths.get(args.get("testClasses")));
        }

        String aapt = args.getOrDefault("aapt", "aapt");
        Path framework = Paths.get(args.get("framework"));
        if (!Files.isRegularFile(framework) || !onPath(aapt)) {
            throw new IllegalStateException("aapt or " + framework
                    + " is missing: apt-get install -y aapt android-framework-res");
        }
        Path manifest = work.resolve("AndroidManifest.xml");
        Files.copy(Paths.get(args.get("manifest")), manifest, StandardCopyOption.REPLACE_EXISTING);

        Path rTmp = work.resolve("r-tmp");
        // Emptied first so copyChanged sees only what this aapt run wrote.
        deleteTree(rTmp);
        Files.createDirectories(rTmp);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString()));
        Path res = Paths.get(args.get("res"));
        if (Files.isDirectory(res)) {
            cmd.addAll(List.of("-S", res.toString()));
        }
        // aapt lets the leftmost -S folder win when a resource is defined twice, so the app's res
        // overrides libraries and earlier libraries override later ones.
        for (Path r : resDirs) {
            cmd.addAll(List.of("-S", r.toString()));
        }
        Path assets = Paths.get(args.get("assets"));
        if (Files.isDirectory(assets)) {
            cmd.addAll(List.of("-A", assets.toString()));
        }
        // Joined with ':', e.g. a.b and c.d give a.b:c.d, so aapt also writes an R.java for each
        // library package.
        if (!packages.isEmpty()) {
            cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        }
        cmd.addAll(List.of("-J", rTmp.toString(), "-F", work.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit throws with the whole command line, ready to rerun by hand.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
        copyChanged(rTmp, Paths.get(args.get("gen")));
    }

    /**
     * With ':' as separator, a.aar:b.aar plus a newline gives [a.aar, b.aar]: trim drops the
     * newline and blank entries are skipped; a null name or a missing file gives an empty list.
     */
    static List<Path> readList(String file) throws IOException {
        List<Path> out = new ArrayList<>();
        if (file == null || !Files.exists(Paths.get(file))) {
            return out;
        }
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator)) {
            if (!s.isBlank()) {
                out.add(Paths.get(s.trim()));
            }
        }
        return out;
    }

    // One folder per AAR, named after the file and a hash of its repository folder, since
    // artifactId-version.aar is not unique.
    static Path unpack(Path aar, Path root) throws Exception {
        byte[] h = MessageDigest.getInstance("SHA-1").digest(aar.getParent().toString().getBytes("UTF-8"));
        // %02x prints each of the first four hash bytes as two hex digits, negative ones included,
        // so foo-1.0.aar becomes foo-1.0- plus eight digits.
        String name = aar.getFileName().toString().replace(".aar", "") + "-"
                + String.format("%02x%02x%02x%02x", h[0], h[1], h[2], h[3]);
        Path dir = root.resolve(name);
        // .done is written only after a full unzip, so a folder left by an interrupted run is
        // deleted and unpacked again.
        if (Files.exists(dir.resolve(".done"))) {
            return dir;
        }
        deleteTree(dir);
        unzip(aar, dir);
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped.
                if (!out.startsWith(dir)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only up to the end of the current entry, so the loop can go on to the
                    // next one.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void copyClasses(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                ds.forEach(jars::add);
            }
        }
        // The stamp is written only after every jar is copied, so an interrupted copy is redone on
        // the next run; later jars replace same-named classes.
        Path stamp = classes.resolve("META-INF/aar/" + dir.getFileName());
        if (Files.exists(stamp)) {
            return;
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().endsWith(".class")) {
                        continue;
                    }
                    Path out = classes.resolve(e.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, "");
    }

    static void collect(Path dir, List<Path> resDirs, List<String> packages) throws IOException {
        Path res = dir.resolve("res");
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (!Files.isDirectory(res) || !Files.exists(manifest)) {
            return;
        }
        String xml = Files.readString(manifest);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
        // A package already taken, or none found, adds neither the package nor the res folder.
        if (m.find() && !packages.contains(m.group(1))) {
            resDirs.add(res);
            packages.add(m.group(1));
        }
    }

    // Only changed R.java files are copied, so javac does not recompile untouched ones.
    static void copyChanged(Path from, Path to) throws IOException {
        try (var walk = Files.walk(from)) {
            // Iterated rather than passed to forEach so the loop body may throw IOException.
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                // r-tmp/a/b/R.java lands at gen/a/b/R.java; files under gen that aapt no longer
                // writes are left there.
                Path out = to.resolve(from.relativize(f).toString());
                byte[] data = Files.readAllBytes(f);
                if (Files.exists(out) && Arrays.equals(data, Files.readAllBytes(out))) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    static boolean onPath(String exe) {
        if (exe.contains(File.separator)) {
            return Files.isExecutable(Paths.get(exe));
        }
        // An unset PATH splits into one empty entry, so only the current folder is checked.
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (Files.isExecutable(Paths.get(d, exe))) {
                return true;
            }
        }
        return false;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (var walk = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so folders are already empty when
            // their turn comes.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
