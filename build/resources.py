#!/usr/bin/env python3
"""Build step before compiling: puts the AARs' classes on the class path and links the resources.

usage: resources.py <project dir> <build dir> <framework-res.apk>

1. Each unpacked AAR's classes.jar (and libs/*.jar) is extracted into <build>/classes (the test-only AARs
   into <build>/test-classes), since Maven puts no AAR on a class path.
2. The AARs' res/ is copied to <build>/aar-res/ and rewritten for Debian's aapt2 (API 29): <id> tags as <item>,
   no format= on android: attrs, @macro/ refs expanded, N% dimens as items, predeclared @+id/ names, no lStar,
   no -v30+ folders.
3. aapt2 links src/main/res over the AARs' res into <build>/resources.ap_ and writes R.java for the app and for
   the com.seldanex packages that read the same names; each AAR package gets its R from its own R.txt with the
   app's final ids (like Android's build).
4. com/android/tools/test_config.properties tells Robolectric where the manifest and resources are.
"""
import os, re, shutil, subprocess, sys, zipfile

project, build, framework = sys.argv[1:4]
MANIFEST = os.path.join(project, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(project, "src/main/res")
ASSETS = os.path.join(project, "src/main/assets")
APP_PACKAGE = "com.ex.plus_hipasscard"
SAME_R = ["com.seldanex.feature.base", "com.seldanex.feature.ocr", "com.seldanex.feature.offlinepay",
          "com.seldanex.feature.securekeypad", "com.seldanex.mod.a23"]
AAR_DIR = os.path.join(build, "aar")
AAR_RES = os.path.join(build, "aar-res")
GEN = os.path.join(build, "generated-sources", "r")
APK = os.path.join(build, "resources.ap_")
STAMP = os.path.join(build, "resources.stamp")


def newest(*paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def unpack_aars(files, aar_root):
    """Each <files>/<name>.aar becomes <aar_root>/<name>/ (classes.jar, libs/, res/, R.txt, manifest)."""
    shutil.rmtree(aar_root, ignore_errors=True)
    for f in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        with zipfile.ZipFile(os.path.join(files, f)) as z:
            for e in z.namelist():
                if e in ("classes.jar", "R.txt", "AndroidManifest.xml") or e.startswith(("res/", "libs/")):
                    z.extract(e, os.path.join(aar_root, f[:-4]))


def extract_classes(aar_root, dest):
    os.makedirs(dest, exist_ok=True)
    for name in sorted(os.listdir(aar_root)):
        d = os.path.join(aar_root, name)
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs"))]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for e in z.namelist():
                        if (e.endswith(".class") and not e.startswith("META-INF/")) or e.endswith(".kotlin_module"):
                            z.extract(e, dest)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def rewrite_res(src, dst):
    """Copies one AAR's res/ to dst, rewritten for Debian's aapt2 and the API 29 platform."""
    ids = set()
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml"):
                for m in MACRO.finditer(open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        v = re.search(r"-v(\d+)(-|$)", folder)
        if v and int(v.group(1)) > 29:
            continue
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            path = os.path.join(root, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = MACRO.sub("", text)
            for _ in range(3):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
            ids.update(re.findall(r"@\+id/([\w.]+)", text))
            open(os.path.join(out, f), "w", encoding="utf-8").write(text)
    if ids:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "predeclared_ids.xml"), "w", encoding="utf-8") as o:
            o.write("<resources>\n")
            for i in sorted(ids):
                o.write(f'  <item type="id" name="{i}"/>\n')
            o.write("</resources>\n")


def read_symbols(path):
    """R.txt -> ({(type, name): value}, {styleable: [(attr, index)]})."""
    values, children = {}, {}
    current = None
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        value = value.strip()
        if typ == "styleable" and kind == "int":
            if current and name.startswith(current + "_"):
                children[current].append((name[len(current) + 1:], int(value)))
            continue
        values[(typ, name)] = value
        current = name if typ == "styleable" else None
        if current:
            children[current] = []
    return values, children


def library_r(package, lib_txt, app_values, out):
    """R for one AAR package: its own names (its R.txt) with the app's final values."""
    lib_values, lib_children = read_symbols(lib_txt)
    by_type = {}
    for (typ, name), value in lib_values.items():
        if typ == "styleable":
            old = [x.strip() for x in value.strip("{} ").split(",") if x.strip()]
            resolved = []  # (final id, attr) ; android: attrs keep their platform ids
            for attr, index in lib_children[name]:
                if attr.startswith("android_") and index < len(old):
                    resolved.append((int(old[index], 16), attr))
                elif ("attr", attr) in app_values:
                    resolved.append((int(app_values[("attr", attr)], 16), attr))
            resolved.sort()
            lines = by_type.setdefault("styleable", [])
            lines.append("    public static final int[] %s = { %s };" % (
                name, ", ".join("0x%08x" % i for i, _ in resolved)))
            for i, (_, attr) in enumerate(resolved):
                lines.append(f"    public static final int {name}_{attr} = {i};")
            continue
        final = app_values.get((typ, name))
        if final is not None:
            by_type.setdefault(typ, []).append(f"    public static final int {name} = {final};")
    d = os.path.join(out, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as o:
        o.write(f"/* Generated by build/resources.py. */\npackage {package};\n\npublic final class R {{\n")
        for typ in sorted(by_type):
            o.write(f"  public static final class {typ} {{\n" + "\n".join(by_type[typ]) + "\n  }\n")
        o.write("}\n")


def main():
    files = os.path.join(build, "aar-files")
    inputs = newest(MANIFEST, APP_RES, ASSETS, files, os.path.abspath(__file__))
    if os.path.isfile(STAMP) and os.path.getmtime(STAMP) >= inputs and os.path.isdir(GEN):
        return
    unpack_aars(files, AAR_DIR)
    unpack_aars(os.path.join(build, "aar-test-files"), os.path.join(build, "aar-test"))
    extract_classes(AAR_DIR, os.path.join(build, "classes"))
    extract_classes(os.path.join(build, "aar-test"), os.path.join(build, "test-classes"))

    shutil.rmtree(AAR_RES, ignore_errors=True)
    libraries = []  # (package, res dir or None, R.txt)
    for name in sorted(os.listdir(AAR_DIR)):
        d = os.path.join(AAR_DIR, name)
        package = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        res = None
        if os.path.isdir(os.path.join(d, "res")):
            res = os.path.join(AAR_RES, name)
            rewrite_res(os.path.join(d, "res"), res)
        rtxt = os.path.join(d, "R.txt")
        if package and os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            libraries.append((package, res, rtxt))

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    flat = os.path.join(build, "flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    overlays = []  # lowest priority first: the libraries, then the app
    for package, res, _ in libraries:
        if res:
            overlays.append((os.path.basename(res), res))
    overlays.append(("app", APP_RES))
    cmd = ["aapt2", "link", "-o", APK, "-I", framework, "--manifest", MANIFEST, "--java", GEN,
           "--auto-add-overlay", "--output-text-symbols", os.path.join(build, "R.txt")]
    for name, res in overlays:
        zipped = os.path.join(flat, name + ".zip")
        subprocess.run(["aapt2", "compile", "--dir", res, "-o", zipped], check=True)
        cmd += ["-R", zipped]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    subprocess.run(cmd, check=True)

    app_values, _ = read_symbols(os.path.join(build, "R.txt"))
    app_r = os.path.join(GEN, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    for package in SAME_R:
        d = os.path.join(GEN, *package.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(
            text.replace("package " + APP_PACKAGE + ";", "package " + package + ";", 1))
    for package, _, rtxt in libraries:
        if package != APP_PACKAGE and package not in SAME_R:
            library_r(package, rtxt, app_values, GEN)

    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as o:
        o.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                f"android_custom_package={APP_PACKAGE}\n")
    open(STAMP, "w").close()


main()
