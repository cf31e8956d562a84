#!/usr/bin/env python3
"""Run by the build (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
target/aars: their classes go into target/classes, their res/ is rewritten for Debian's aapt 1 into
target/aar-res. Then aapt makes R for com.dormevo.time and every library package
(target/generated-sources/r) and the resource table target/resources.ap_ that Robolectric reads."""
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return int(m.group(1)) if m else 0


def rewrite(text, folder, macros, known):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    if folder.startswith("values"):
        text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
        text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

        def styleable(m):
            seen, parts = set(), []
            for attr in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), flags=re.S):
                a = attr.group(0)
                name = re.search(r'name="([^"]+)"', a).group(1)
                if name in seen:
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    if name[8:] not in known:
                        continue
                    a = re.sub(r'\s+format="[^"]*"', "", a)
                parts.append(a)
            return m.group(1) + "\n".join(parts) + m.group(3)
        text = re.sub(r"(<declare-styleable\b[^>]*(?<!/)>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)
        text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                      lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else "", text)
    if folder.startswith("layout"):
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack(aar, known, packages, res_dirs):
    name = os.path.basename(aar)[:-4]
    work = os.path.join(TARGET, "aar", name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(work)
    for jar in [os.path.join(work, "classes.jar")] + glob.glob(os.path.join(work, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(TARGET, "classes"))
    manifest = open(os.path.join(work, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(work, "res")
    if not os.path.isdir(res):
        return
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", open(f, encoding="utf-8").read(), re.S):
            macros[m.group(1)] = m.group(2).strip()
    out = os.path.join(TARGET, "aar-res", name)
    shutil.rmtree(out, ignore_errors=True)
    for folder in sorted(os.listdir(res)):
        if api_level(folder) > 29:
            continue
        os.makedirs(os.path.join(out, folder))
        for f in os.listdir(os.path.join(res, folder)):
            src, dst = os.path.join(res, folder, f), os.path.join(out, folder, f)
            if f.endswith(".xml"):
                text = open(src, encoding="utf-8").read()
                open(dst, "w", encoding="utf-8").write(rewrite(text, folder, macros, known))
            else:
                shutil.copy(src, dst)
    if os.path.isdir(out):
        res_dirs.append(out)


def main():
    known = framework_attrs()
    packages, res_dirs = [], []
    shutil.rmtree(os.path.join(TARGET, "aar"), ignore_errors=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        unpack(aar, known, packages, res_dirs)
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", os.path.join(ROOT, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    extra = sorted(set(p for p in packages if p != "com.dormevo.time"))
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(extra), "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        m = re.search(r"public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n        public static int ColorStateListItem_android_lStar=" + m.group(1) + ";")
            open(r, "w", encoding="utf-8").write(text)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dormevo.time\n"
                % (MANIFEST, os.path.join(TARGET, "resources.ap_")))


if __name__ == "__main__":
    main()
