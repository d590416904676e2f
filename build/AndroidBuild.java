// Build step run by Maven (antrun, generate-sources): what the Android Gradle plugin would do for this app.
// Unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,jetify,test}, jetifies the
// support-library ones, puts their classes on the class path (target/classes, target/test-classes), links the
// app's resources with theirs through Debian's aapt into target/resources.ap_ and R.java, and writes an R class
// for each library package and for the app's two modules from the app's symbol table.
// Usage: java -cp <jetifier-processor class path> build/AndroidBuild.java <target dir> <framework-res.apk>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Reruns reuse earlier work in two ways. A jetified AAR is skipped when its output file exists. An
 * unpacked AAR is skipped when both of its marker files exist.
 */
public class AndroidBuild {
    /**
     * A library whose manifest names this package gets no R class from this step. The test config
     * also names it as the custom package.
     */
    static final String APP_PACKAGE = "com.calnetor.irejuvenation";
    /**
     * Each of these packages gets an R class with every symbol in the app's R.txt, so code in
     * these packages can use R from its own package.
     */
    static final List<String> MODULE_PACKAGES = List.of("com.belvivia.calendar", "com.external.appointment");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        String frameworkRes = args[1];
        Path aarRoot = target.resolve("aar");
        Path unpacked = target.resolve("aar-unpacked");

        List<Path> jetified = new ArrayList<>();
        // Each AAR in aar/jetify is rewritten to aar/jetified under the same file name. An
        // existing output is reused as it is, so a changed input only takes effect after its old
        // output is deleted.
        for (Path aar : list(aarRoot.resolve("jetify"), ".aar")) {
            Path out = aarRoot.resolve("jetified").resolve(aar.getFileName());
            if (!Files.exists(out)) {
                Files.createDirectories(out.getParent());
                // A new processor is built for each AAR from the jetifier's default mapping
                // config.
                Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                        false, false, true, false, false, null);
                processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
            }
            // The path is added whether the file was just made or reused, so every jetify input
            // ends up in the main set.
            jetified.add(out);
        }
        // Main AARs come in sorted order, followed by the jetified ones. This order decides the
        // order of the -S directories passed to aapt, and the order in which library R classes are
        // written.
        List<Path> mainAars = new ArrayList<>(list(aarRoot.resolve("main"), ".aar"));
        mainAars.addAll(jetified);

        List<Path> libDirs = new ArrayList<>();
        // Only main and jetified AARs go into libDirs and so into aapt. Test AARs are unpacked the
        // same way, but their classes go to test-classes and their resources are not linked.
        for (Path aar : mainAars) libDirs.add(unpackAar(aar, unpacked, target.resolve("classes")));
        for (Path aar : list(aarRoot.resolve("test"), ".aar")) unpackAar(aar, unpacked, target.resolve("test-classes"));

        Path rDir = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(rDir);
        Files.createDirectories(symbols);
        // -f overwrites existing outputs and -m creates package directories under -J.
        // --auto-add-overlay lets later -S directories add resources that the first one lacks. The
        // app's res is the first -S, so it wins over every library on a clash, because aapt takes
        // the leftmost match.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-S", base.resolve("src/main/res").toString()));
        // Library res directories follow in libDirs order, so an earlier library wins over a later
        // one on the same resource. A library without res adds no -S.
        for (Path lib : libDirs) {
            if (Files.isDirectory(lib.resolve("res"))) {
                cmd.add("-S");
                cmd.add(lib.resolve("res").toString());
            }
        }
        // The -A option is passed only when the app has an assets directory.
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // -J writes the R.java for the manifest package, --output-text-symbols writes R.txt into
        // r-symbols, and -F writes the linked resource package.
        cmd.addAll(List.of("-J", rDir.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this console through inheritIO. A nonzero exit stops the build
        // before any R class or test config is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The app's R.txt holds the final ids of every linked resource, library ones included.
        // Every R class written below takes its values from it.
        Map<String, String> appSymbols = readSymbols(symbols.resolve("R.txt"));
        for (String pkg : MODULE_PACKAGES) writeR(rDir, pkg, appSymbols, appSymbols.keySet());
        for (Path lib : libDirs) {
            Path rTxt = lib.resolve("R.txt");
            // A library without an R.txt, or with an empty one, gets no R class.
            if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            // These packages are skipped so that the R.java written by aapt, and the module R
            // classes written above, are not overwritten.
            if (pkg == null || pkg.equals(APP_PACKAGE) || MODULE_PACKAGES.contains(pkg)) continue;
            // Names come from the library's own R.txt and values from the app's. For example, a
            // library listing "string foo" gets the id the app table has for "string foo". Names
            // missing from the app table are dropped in writeR.
            writeR(rDir, pkg, appSymbols, readSymbols(rTxt).keySet());
        }

        // A properties file on the test class path tells the test runner where the manifest and
        // linked resource package are, and which package to use.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Returns an empty list for a missing directory. The listing is not recursive, and it is
     * sorted by path so the order is the same on every run.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    /** Unpacks an AAR once, copies its classes into classesDir and makes its values files readable for aapt v1. */
    static Path unpackAar(Path aar, Path unpacked, Path classesDir) throws Exception {
        // Strips only a trailing ".aar", so "lib.aar" unpacks into aar-unpacked/lib.
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = unpacked.resolve(name);
        Path done = dir.resolve(".done");
        // Both markers are needed. If the classes directory is cleaned while aar-unpacked is kept,
        // the missing .aar-<name> marker makes the AAR unpack and copy again.
        if (Files.exists(done) && Files.exists(classesDir.resolve(".aar-" + name))) return dir;
        // The whole AAR is extracted, overwriting files left from an earlier run.
        unzip(aar, dir, e -> true);
        Files.createDirectories(classesDir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        // Jars under libs/ are merged into the same classes directory as classes.jar, in sorted
        // order, so a later jar overwrites an earlier jar's file of the same name.
        jars.addAll(list(dir.resolve("libs"), ".jar"));
        for (Path jar : jars) {
            // module-info.class is dropped, and so is everything under META-INF except
            // .kotlin_module files, which stay with the classes.
            unzip(jar, classesDir, e -> !e.equals("module-info.class")
                    && (!e.startsWith("META-INF/") || e.endsWith(".kotlin_module")));
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (var s = Files.walk(res)) {
                // Matches XML files whose parent directory name starts with "values", such as
                // res/values-v21/values.xml. Each match is rewritten by fixValues.
                for (Path values : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                        && p.toString().endsWith(".xml")).toList()) {
                    fixValues(values);
                }
            }
        }
        // The markers are written last, so a failure partway through leaves no .done and the next
        // run redoes this AAR.
        Files.writeString(done, "");
        Files.writeString(classesDir.resolve(".aar-" + name), "");
        return dir;
    }

    interface EntryFilter { boolean accept(String name); }

    /**
     * Directory entries are skipped. Parent directories are created as needed, and existing files
     * are replaced.
     */
    static void unzip(Path zip, Path dir, EntryFilter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.accept(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path falls outside dir, such as one starting with
                // "../", is not written.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** aapt v1 reads values written for aapt2 only after: {@code <id name>} as an item, no attr twice in a
     * declare-styleable, and no format or children on the framework's own attrs there. */
    static void fixValues(Path file) throws Exception {
        var factory = DocumentBuilderFactory.newInstance();
        Document doc = factory.newDocumentBuilder().parse(file.toFile());
        boolean changed = false;
        NodeList ids = doc.getElementsByTagName("id");
        // getElementsByTagName returns a live list, and replacing an id element removes it from
        // that list. Walking backwards keeps the indexes of the elements not yet visited valid.
        for (int i = ids.getLength() - 1; i >= 0; i--) {
            Element id = (Element) ids.item(i);
            Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", id.getAttribute("name"));
            id.getParentNode().replaceChild(item, id);
            changed = true;
        }
        NodeList styleables = doc.getElementsByTagName("declare-styleable");
        for (int i = 0; i < styleables.getLength(); i++) {
            Set<String> seen = new HashSet<>();
            List<Element> attrs = new ArrayList<>();
            // Direct attr children are collected first, so removing one does not break the sibling
            // walk.
            for (Node n = styleables.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element el && el.getTagName().equals("attr")) attrs.add(el);
            }
            for (Element attr : attrs) {
                String name = attr.getAttribute("name");
                // The first attr with a given name is kept and later ones are removed. A name
                // starting with "android:" keeps only its name, dropping format and any enum or
                // flag children.
                if (!seen.add(name)) {
                    attr.getParentNode().removeChild(attr);
                    changed = true;
                } else if (name.startsWith("android:") && (attr.hasAttribute("format") || attr.hasChildNodes())) {
                    attr.removeAttribute("format");
                    while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                    changed = true;
                }
            }
        }
        // Unchanged files are left untouched. A changed file is serialized in UTF-8 over itself.
        if (!changed) return;
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        transformer.transform(new DOMSource(doc), new StreamResult(file.toFile()));
    }

    /**
     * Matches lines such as "int string app_name 0x7f0e0001" or "int[] styleable Foo { 0x1, 0x2
     * }". Group 1 is the Java type, group 2 the resource type, group 3 the name, and group 4 the
     * rest as the value.
     */
    static final Pattern SYMBOL = Pattern.compile("^(int(?:\\[\\])?) (\\w+) (\\w+) (.*)$");

    /** "type name" -> the R.txt line's declared type and value, in file order. */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        // The key keeps its first position in the file, and a repeated key takes the value of its
        // last line. Lines that do not match are skipped.
        Map<String, String> symbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            Matcher m = SYMBOL.matcher(line);
            if (m.matches()) symbols.put(m.group(2) + " " + m.group(3), m.group(1) + " " + m.group(4));
        }
        return symbols;
    }

    static void writeR(Path rDir, String pkg, Map<String, String> values, Collection<String> names) throws IOException {
        // A TreeMap sorts the inner classes by resource type. Fields inside each class follow the
        // order of names.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String key : names) {
            String value = values.get(key);
            // A name without a value is dropped from the R class without any message.
            if (value == null) continue;
            String type = key.substring(0, key.indexOf(' '));
            String name = key.substring(key.indexOf(' ') + 1);
            String javaType = value.substring(0, value.indexOf(' '));
            String literal = value.substring(value.indexOf(' ') + 1).trim();
            // Outer braces are stripped and put back with spaces, for example "{0x1,0x2}" becomes
            // "{ 0x1,0x2 }", which is a valid array initializer.
            if (javaType.equals("int[]")) literal = "{ " + literal.replaceAll("^\\{|\\}$", "").trim() + " }";
            classes.computeIfAbsent(type, t -> new StringBuilder())
                    .append("    public static final ").append(javaType).append(' ').append(name)
                    .append(" = ").append(literal).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        classes.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n")
                .append(body).append("  }\n"));
        src.append("}\n");
        // Written to rDir under the package path, for example a/b/R.java for package a.b,
        // replacing any file there.
        Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }

    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        // Finds the first package="..." anywhere in the text without parsing XML, and returns null
        // when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }
}
