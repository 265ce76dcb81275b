/*
 * Unpacks Android library archives so a plain Java build can compile and test against them, then
 * generates R classes and a resource package with aapt. main walks the runtime list, then the
 * test-only list. Each AAR is extracted into its own numbered folder under target/aars, and the
 * class files of its jars are copied into the matching output folder. For runtime AARs it also
 * collects the res folder and the manifest package. It then builds one aapt command from what was
 * collected and exits with aapt's status if that is nonzero. jars picks the jars inside an
 * extracted AAR, unzip extracts a whole archive, and unzipClasses copies a jar's file entries
 * except META-INF.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path, so this
 * unpacks each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes),
 * then runs Debian's aapt over src/main/res and the AARs' res/ to make R (for the app and every AAR package)
 * and the resource apk that Robolectric reads.
 * Arguments: project dir, runtime AAR paths, test-only AAR paths (each joined with the path separator).
 */
public class AarUnpack {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Counts every AAR across both groups, so no two AARs share an extraction folder.
        int index = 0;
        for (int group = 1; group <= 2; group++) {
            // Group 1 is the runtime list and group 2 the test-only list; a missing or blank
            // argument skips that group.
            if (args.length <= group || args[group].trim().isEmpty()) continue;
            Path classes = target.resolve(group == 1 ? "classes" : "test-classes");
            for (String aar : args[group].split(File.pathSeparator)) {
                if (aar.trim().isEmpty()) continue;
                // With index 0 and foo.aar the folder is target/aars/00-foo.aar, so two AARs with
                // the same file name get different folders.
                Path dir = target.resolve("aars").resolve(String.format("%02d-%s", index++, Paths.get(aar).getFileName()));
                unzip(Paths.get(aar), dir);
                for (Path jar : jars(dir)) unzipClasses(jar, classes);
                Path res = dir.resolve("res");
                // Only runtime AARs contribute resources and packages; test-only AARs give classes
                // alone.
                if (group == 1 && Files.isDirectory(res)) resDirs.add(res);
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (group == 1 && Files.exists(manifest)) {
                    // Takes the first package="..." attribute in the manifest text; a package
                    // already listed is not added again.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                    if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                }
            }
        }
        Path gen = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // The app's own res folder comes first, followed by each AAR's res folder in argument
        // order.
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        // Packages are joined with ':', so a.b and c.d become "a.b:c.d", and R is generated for
        // each of them as well.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // Ends the JVM with aapt's own exit code so the calling build step sees the failure.
        if (rc != 0) { System.err.println("aapt failed: " + rc); System.exit(rc); }
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        // classes.jar is listed before the libs jars, whose order follows the directory stream.
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) { for (Path j : s) out.add(j); }
        }
        return out;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path would land outside dir, such as ones starting with
                // ../, are skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a rerun overwrite files left by an earlier extraction.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Directory entries are skipped because parent folders are created per file, and
                // META-INF is left out of the class output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // Jars copied later overwrite same-named entries from jars copied earlier in the
                // same output folder.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
