#!/usr/bin/env python3
"""The build's own step, run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. target/src-included: a link to every file under src/main/java less those in build-excluded.txt;
   the compilers read this tree.
2. The AARs that maven-dependency-plugin copied to target/aars: each one's classes (classes.jar, libs/*.jar)
   unpacked into target/classes, its res/ into target/aar-res/<name>, rewritten for Debian's aapt
   (Android 10's), which predates some newer resource constructs.
3. aapt: R.java for ru.av.vkusomania and, with --extra-packages, for edna.chatcenter.ui, edna.chatcenter.core, spay.sdk
   and each AAR's package; the linked resources in target/resources.ap_, which Robolectric loads through
   com/android/tools/test_config.properties.
4. A ViewBinding class for each layout of src/main/res/layout, in ru.av.vkusomania.databinding.
5. BuildConfig with the fields that the code reads.
6. The parcelize compiler plugin, as Maven Central serves it, names the IntelliJ classes as the embeddable
   compiler shades them (org.jetbrains.kotlin.com.intellij); kotlin-maven-plugin runs the plain compiler,
   so a copy with those names relocated to com.intellij is written for -Xplugin.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
RES = os.path.join(ROOT, "src/main/res")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "ru.av.vkusomania"
OWN_R_PACKAGES = ["edna.chatcenter.ui", "edna.chatcenter.core", "spay.sdk"]
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def excluded():
    path = os.path.join(ROOT, "build-excluded.txt")
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path, encoding="utf-8") if l.strip() and not l.startswith("#")}


def link_sources():
    out = os.path.join(T, "src-included")
    shutil.rmtree(out, ignore_errors=True)
    skip = excluded()
    count = total = 0
    for d, _, files in os.walk(SRC):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            total += 1
            rel = os.path.relpath(os.path.join(d, f), ROOT)
            if rel in skip:
                continue
            target = os.path.join(out, os.path.relpath(os.path.join(d, f), SRC))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(os.path.join(d, f), target)
            count += 1
    print(f"[prepare] compiling {count} of the {total} files under src/main/java ({len(skip)} in build-excluded.txt)")
    first = first_commit_files()
    if first:
        included = [p for p in first if os.path.exists(os.path.join(ROOT, p)) and p not in skip]
        print(f"[prepare] of the first commit's {len(first)} source files, {len(included)} are compiled")


def first_commit_files():
    """The first commit's source files under their paths now (git follows the moves); empty outside git."""
    def git(*args):
        r = subprocess.run(["git", *args], cwd=ROOT, capture_output=True, text=True)
        return r.stdout if r.returncode == 0 else ""
    roots = git("rev-list", "--max-parents=0", "HEAD").split()
    if not roots:
        return []
    files = [p for p in git("ls-tree", "-r", "--name-only", roots[-1], "--", "src/main/java").splitlines()
             if p.endswith((".kt", ".java"))]
    moved = {}
    for line in git("diff", "-M", "--name-status", "--diff-filter=R", roots[-1], "HEAD", "--", "src/main/java").splitlines():
        parts = line.split("\t")
        if len(parts) == 3:
            moved[parts[1]] = parts[2]
    # a rename commit at a time too, in order: a file that moved and was then rewritten is followed
    now = {p: p for p in files}
    for line in git("log", "--reverse", "-M", "--diff-filter=R", "--name-status", "--format=",
                    roots[-1] + "..HEAD", "--", "src/main/java").splitlines():
        parts = line.split("\t")
        if len(parts) == 3:
            for p, q in now.items():
                if q == parts[1]:
                    now[p] = parts[2]
    return [now[p] if os.path.exists(os.path.join(ROOT, now[p])) else moved.get(p, p) for p in files]


# ---------------------------------------------------------------- AARs

def is_locale(qualifier):
    return re.fullmatch(r"[a-z]{2,3}", qualifier) is not None or qualifier.startswith("b+")


def keep_folder(name):
    parts = name.split("-")[1:]
    if parts and is_locale(parts[0]):
        return False
    for q in parts:
        m = re.fullmatch(r"v(\d+)", q)
        if m and int(m.group(1)) >= 31:
            return False
    return True


def unpack_aars():
    aars = os.path.join(T, "aars")
    classes = os.path.join(T, "classes")
    resroot = os.path.join(T, "aar-res")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        dest = os.path.join(resroot, name)
        stamp = os.path.join(dest, ".unpacked")
        pkg = None
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < max(os.path.getmtime(os.path.join(aars, aar)), os.path.getmtime(__file__)):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        jar = os.path.join(dest, entry.replace("/", "_"))
                        with open(jar, "wb") as f:
                            f.write(z.read(entry))
                        with zipfile.ZipFile(jar) as j:
                            for c in j.namelist():
                                if c.endswith(".class") and not c.startswith("META-INF/"):
                                    j.extract(c, classes)
                                elif c.startswith("META-INF/") and c.endswith(".kotlin_module"):
                                    j.extract(c, classes)  # Kotlin finds a library's top-level functions through it
                    elif entry.startswith("res/") and not entry.endswith("/"):
                        folder = entry.split("/")[1]
                        if keep_folder(folder):
                            z.extract(entry, dest)
                    elif entry == "AndroidManifest.xml":
                        z.extract(entry, dest)
            open(stamp, "w").close()
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        libs.append((name, pkg, os.path.join(dest, "res")))
    return libs


def rewrite_res(libs):
    """Rewrites, in the unpacked AAR res, what Android 10's aapt can't read."""
    macros = {}
    for _, _, res in libs:
        values = os.path.join(res, "values", "values.xml")
        if os.path.exists(values):
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(values, encoding="utf-8").read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    fractions = set()
    for _, _, res in libs:
        values = os.path.join(res, "values", "values.xml")
        if os.path.exists(values):
            fractions |= set(re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', open(values, encoding="utf-8").read()))
    for _, _, res in libs:
        if not os.path.isdir(res):
            continue
        for d, _, files in os.walk(res):
            folder = os.path.basename(d)
            for f in files:
                if not f.endswith(".xml"):
                    continue
                path = os.path.join(d, f)
                text = open(path, encoding="utf-8").read()
                new = text
                new = re.sub(r'<macro name="[^"]+">.*?</macro>\s*', "", new, flags=re.S)
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)',
                             lambda m: m.group(1) + re.sub(r'<attr ([^>]*name="android:[^>]*)>', lambda a: "<attr " + re.sub(r'\s*format="[^"]*"\s*', " ", a.group(1)).strip() + ">", m.group(2)) + m.group(3),
                             new, flags=re.S)
                new = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', "", new)
                new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", new)
                new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
                for name in fractions:
                    new = new.replace(f'<dimen name="{name}">', f'<item type="fraction" name="{name}">')
                    new = re.sub(rf'(<item type="fraction" name="{name}">[^<]*)</dimen>', r"\1</item>", new)
                    new = new.replace(f"@dimen/{name}<", f"@fraction/{name}<").replace(f'@dimen/{name}"', f'@fraction/{name}"')
                if folder.startswith("layout"):
                    new = new.replace('"@id/', '"@+id/')
                if new != text:
                    with open(path, "w", encoding="utf-8") as out:
                        out.write(new)


LSTAR = 0x0101054B  # android:lStar, an attribute of Android 12; Robolectric's sdk 35 framework has it


def lstar_styleables():
    """The styleables whose android:lStar the rewrite dropped (aapt's framework-res predates it)."""
    names = set()
    aars = os.path.join(T, "aars")
    for aar in os.listdir(aars):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            if "res/values/values.xml" in z.namelist():
                text = z.read("res/values/values.xml").decode("utf-8")
                for m in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', text, re.S):
                    if 'name="android:lStar"' in m.group(2):
                        names.add(m.group(1))
    return names


def restore_lstar(rdir, styleables):
    """Puts android:lStar back into those styleables of each R.java, in sorted place, as the library code reads it."""
    for d, _, files in os.walk(rdir):
        for f in files:
            path = os.path.join(d, f)
            text = open(path, encoding="utf-8").read()
            for name in styleables:
                m = re.search(r"(public static final int\[\] " + name + r" = \{)([^}]*)(\};)", text)
                if not m:
                    continue
                ids = [int(x.strip(), 16) for x in m.group(2).split(",") if x.strip()]
                pos = sum(1 for i in ids if i < LSTAR)
                ids.insert(pos, LSTAR)
                text = text[:m.start(2)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + text[m.end(2):]
                text = re.sub(r"(public static final int " + name + r"_\w+ = )(\d+);",
                              lambda a: a.group(1) + str(int(a.group(2)) + (1 if int(a.group(2)) >= pos else 0)) + ";", text)
                text = text.replace(m.group(1), f"public static final int {name}_android_lStar = {pos};\n        " + m.group(1), 1)
            with open(path, "w", encoding="utf-8") as out:
                out.write(text)


def run_aapt(libs):
    rdir = os.path.join(GEN, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    packages = OWN_R_PACKAGES + sorted({pkg for _, pkg, res in libs if os.path.isdir(res)} - {APP_PACKAGE})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", rdir, "-F", os.path.join(T, "resources.ap_"),
           "--extra-packages", ":".join(packages), "-S", RES]
    for _, _, res in libs:
        if os.path.isdir(res):
            cmd += ["-S", res]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("[prepare] aapt failed")
    restore_lstar(rdir, lstar_styleables())
    props = os.path.join(T, "generated-test-resources/robolectric/com/android/tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.join(T, 'resources.ap_')}\n"
                f"android_merged_manifest={MANIFEST}\n"
                f"android_custom_package={APP_PACKAGE}\n")


# ---------------------------------------------------------------- ViewBinding

WIDGET_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                   "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper):
    parts = [p for p in name.split("_") if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_type(tag, attrs):
    if tag == "view":
        tag = attrs.get("class", "android.view.View")
    if "." in tag:
        return tag
    return WIDGET_PACKAGES.get(tag, "android.widget") + "." + tag


def generate_bindings():
    import xml.etree.ElementTree as ET
    out = os.path.join(GEN, "bindings", "ru/av/vkusomania/databinding")
    shutil.rmtree(os.path.join(GEN, "bindings"), ignore_errors=True)
    os.makedirs(out)
    layouts = os.path.join(RES, "layout")
    if not os.path.isdir(layouts):
        return
    for f in sorted(os.listdir(layouts)):
        if not f.endswith(".xml"):
            continue
        root = ET.parse(os.path.join(layouts, f)).getroot()
        if root.get("{http://schemas.android.com/tools}viewBindingIgnore") == "true":
            continue
        cls = camel(f[:-4], True) + "Binding"
        merge = root.tag == "merge"
        fields = []  # (field, type, id, isInclude)

        def walk(el, is_root):
            attrs = {k.replace(ANDROID_NS, "android:"): v for k, v in el.attrib.items()}
            vid = attrs.get("android:id", "")
            if vid.startswith("@+id/") or vid.startswith("@id/"):
                rid = vid.split("/", 1)[1]
                if el.tag == "include":
                    layout = attrs["layout"].split("/", 1)[1]
                    fields.append((camel(rid, False), camel(layout, True) + "Binding", rid, True, is_root))
                elif el.tag not in ("merge", "fragment", "requestFocus", "tag"):
                    fields.append((camel(rid, False), view_type(el.tag, attrs), rid, False, is_root))
            for child in el:
                walk(child, False)

        walk(root, not merge)
        root_type = "android.view.View" if merge else view_type(root.tag, {k.replace(ANDROID_NS, "android:"): v for k, v in root.attrib.items()})
        seen, unique = set(), []
        for fld in fields:
            if fld[0] not in seen:
                seen.add(fld[0]); unique.append(fld)
        lines = ["// Written by build/prepare.py from res/layout/" + f + ".", "package ru.av.vkusomania.databinding;", "",
                 "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
                 "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
                 "import ru.av.vkusomania.R;", "",
                 f"public final class {cls} implements ViewBinding {{",
                 f"  private final {root_type} rootView;"]
        for name, typ, _, _, _ in unique:
            lines.append(f"  public final {typ} {name};")
        params = ", ".join([f"{root_type} rootView"] + [f"{t} {n}" for n, t, _, _, _ in unique])
        lines.append(f"  private {cls}({params}) {{")
        lines.append("    this.rootView = rootView;")
        for name, _, _, _, _ in unique:
            lines.append(f"    this.{name} = {name};")
        lines += ["  }", "", "  @Override", f"  public {root_type} getRoot() {{ return rootView; }}", ""]
        if merge:
            lines += [f"  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent) {{",
                      "    if (parent == null) throw new NullPointerException(\"parent\");",
                      f"    inflater.inflate(R.layout.{f[:-4]}, parent);",
                      "    return bind(parent);", "  }", ""]
        else:
            lines += [f"  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}", "",
                      f"  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{",
                      f"    View root = inflater.inflate(R.layout.{f[:-4]}, parent, false);",
                      "    if (attachToParent) parent.addView(root);",
                      "    return bind(root);", "  }", ""]
        lines.append(f"  public static {cls} bind(View rootView) {{")
        args = []
        for name, typ, rid, include, is_root in unique:
            if is_root:
                lines.append(f"    {typ} {name} = ({typ}) rootView;")
            else:
                lines.append(f"    View {name}View = ViewBindings.findChildViewById(rootView, R.id.{rid});")
                lines.append(f"    if ({name}View == null) throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(R.id.{rid}));")
                lines.append(f"    {typ} {name} = " + (f"{typ}.bind({name}View);" if include else f"({typ}) {name}View;"))
            args.append(name)
        lines.append(f"    return new {cls}(" + ", ".join([f"({root_type}) rootView"] + args) + ");")
        lines += ["  }", "}", ""]
        with open(os.path.join(out, cls + ".java"), "w", encoding="utf-8") as o:
            o.write("\n".join(lines))


def generate_build_config():
    out = os.path.join(GEN, "buildconfig")
    shutil.rmtree(out, ignore_errors=True)
    files = {
        "ru/av/vkusomania/BuildConfig.java":
            "package ru.av.vkusomania;\n\npublic final class BuildConfig {\n"
            "  public static final boolean DEBUG = false;\n"
            "  public static final boolean SBER_PAY_SANDBOX_ENABLED = false;\n}\n",
        "edna/chatcenter/ui/BuildConfig.java":
            "package edna.chatcenter.ui;\n\nimport java.util.concurrent.atomic.AtomicReference;\n\n"
            "public final class BuildConfig {\n"
            "  /** A test datastore's address; set only by a test. */\n"
            "  public static final AtomicReference<String> TEST_DATASTORE_URL = new AtomicReference<>(null);\n}\n",
    }
    for rel, text in files.items():
        os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
        with open(os.path.join(out, rel), "w") as f:
            f.write("// Written by build/prepare.py.\n" + text)


# ---------------------------------------------------------------- parcelize

def relocate_class(data, old, new):
    """Rewrites the Utf8 constants of one class file, replacing old by new."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, i = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length].replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def relocate_parcelize():
    folder = os.path.join(T, "compiler-plugins")
    src, dst = os.path.join(folder, "kotlin-parcelize-compiler.jar"), os.path.join(folder, "parcelize-plain.jar")
    if os.path.exists(dst) and os.path.getmtime(dst) >= os.path.getmtime(src):
        return
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item)
            if item.filename.endswith(".class"):
                data = relocate_class(data, b"org/jetbrains/kotlin/com/intellij/", b"com/intellij/")
            zout.writestr(item, data)


if __name__ == "__main__":
    relocate_parcelize()
    link_sources()
    libs = unpack_aars()
    rewrite_res(libs)
    run_aapt(libs)
    generate_bindings()
    generate_build_config()
