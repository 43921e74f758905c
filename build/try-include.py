#!/usr/bin/env python3
"""Brings files into the build: takes the given paths (files or folders under src/main/java) out of
build-excluded.txt, compiles (mvn -o -q compile), puts back each file that fails and the candidates that
use it, and repeats until the build passes. Prints what came in and, for what stays out, the errors.

    python3 build/try-include.py src/main/java/app/cart src/main/java/cart/Foo.kt
    python3 build/try-include.py --all          (every excluded file is a candidate)
"""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "build-excluded.txt")
ERR = re.compile(r"(?:\[ERROR\] |e: )(?:file://)?" + re.escape(ROOT) + r"/target/src-included/([^\s:\[]+\.(?:kt|java))[:\[ (]+(\d+)[,:]\s*(\d+)[\]):]*\s*(.*)")
KEEP_OUT = {"src/main/java/kotlin/collections/ArraysKt.kt", "src/main/java/kotlin/collections/CollectionsKt.kt",
            "src/main/java/androidx/activity/BackEventCompat.kt",
            # WorkManager, coil and ThreeTenABP internals under their shrunk names: the libraries serve them
            "src/main/java/androidx/work/i_2.kt", "src/main/java/androidx/work/o_2.kt", "src/main/java/androidx/work/p_2.kt",
            "src/main/java/androidx/work/y_2.kt", "src/main/java/androidx/work/z_2.kt", "src/main/java/c5/b_2.kt",
            "src/main/java/org/threeten/init/AssetTzdbLoader.java", "src/main/java/org/threeten/init/ThreeTenInitializer.java"}


def read_list():
    return [l.strip() for l in open(LIST, encoding="utf-8") if l.strip()]


def write_list(paths):
    with open(LIST, "w", encoding="utf-8") as f:
        f.writelines(p + "\n" for p in sorted(set(paths)))


def declared(path):
    text = open(os.path.join(ROOT, path), encoding="utf-8", errors="replace").read()
    pkg = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    names = set(re.findall(r"^(?:[a-z]+\s+)*(?:class|interface|object|typealias|fun|val|var|enum)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?([A-Za-z_]\w*)", text, re.M))
    if path.endswith(".java"):
        names.add(os.path.basename(path)[:-5])
    return (pkg.group(1) if pkg else ""), names, text


def users(bad, candidates, info):
    """The candidates that name a declaration of a bad file (by import, or in the same package)."""
    out = set()
    for c in candidates:
        pkg, _, text = info[c]
        code = re.sub(r"//[^\n]*|/\*.*?\*/", " ", text, flags=re.S)
        words = set(re.findall(r"\b\w+\b", code))
        for b in bad:
            bpkg, names, _ = info[b]
            if (bpkg == pkg and names & words) or any(f"import {bpkg}.{n}" in text for n in names):
                out.add(c)
                break
    return out


def compile_once():
    env = dict(os.environ, MAVEN_OPTS=os.environ.get("MAVEN_OPTS", "-Xmx6g -Xss16m"))
    r = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], cwd=ROOT, capture_output=True, text=True, env=env)
    return r.returncode, r.stdout + r.stderr


def javac_failures(java_files, kotlin_names=(), kotlin_packages=()):
    if not java_files:
        return set()
    cp_file = os.path.join(ROOT, "target", "classpath.txt")
    subprocess.run(["mvn", "-B", "-o", "-q", "dependency:build-classpath", f"-Dmdep.outputFile={cp_file}"],
                   cwd=ROOT, capture_output=True)
    cp = open(cp_file).read().strip() + ":" + os.path.join(ROOT, "target", "classes")
    out_dir = os.path.join(ROOT, "target", "javac-check")
    os.makedirs(out_dir, exist_ok=True)
    gen = os.path.join(ROOT, "target", "generated-sources")
    srcpath = ":".join([os.path.join(ROOT, "target", "src-included"), os.path.join(ROOT, "stubs")] +
                       [os.path.join(gen, d) for d in ("r", "bindings", "buildconfig")])
    r = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-proc:none", "-d", out_dir, "-cp", cp,
                        "-sourcepath", srcpath] + [os.path.join(ROOT, p) for p in java_files],
                       cwd=ROOT, capture_output=True, text=True)
    # javac sees no Kotlin class that this round would compile: an error on a name that a candidate
    # Kotlin file declares does not count, unless nothing else fails
    failing, all_failing = set(), set()
    for block in re.split(r"\n(?=/\S+?\.java:\d+: )", r.stdout + r.stderr):
        m = re.match(r"(/\S+?\.java):\d+: error: (.*)", block)
        if not m:
            continue
        path = os.path.relpath(m.group(1), ROOT)
        all_failing.add(path)
        sym = re.search(r"^\s+symbol:\s+\w+ (\w+)", block, re.M)
        pkg = re.search(r"package ([\w.]+) does not exist", m.group(2))
        missing = sym.group(1) if sym else pkg.group(1) if pkg else None
        if not (missing and (missing in kotlin_names or missing in kotlin_packages)):
            failing.add(path)
    return failing or all_failing


def main(args):
    excluded = read_list()
    if args == ["--all"]:
        candidates = set(excluded) - KEEP_OUT
    else:
        prefixes = [os.path.relpath(os.path.abspath(a), ROOT) for a in args]
        candidates = {p for p in excluded if any(p == q or p.startswith(q.rstrip("/") + "/") for q in prefixes)} - KEEP_OUT
    if not candidates:
        sys.exit("no excluded file under those paths")
    info = {p: declared(p) for p in excluded if os.path.exists(os.path.join(ROOT, p))}
    candidates &= set(info)
    rest = set(excluded) - candidates
    out, errors = set(), collections.defaultdict(list)
    for round_no in range(1, 60):
        write_list(rest | out)
        code, log = compile_once()
        if code == 0:
            break
        bad = set()
        for m in ERR.finditer(log):
            p = "src/main/java/" + m.group(1)
            bad.add(p)
            e = f"{m.group(2)}:{m.group(3)} {m.group(4).strip()}"
            if e not in errors[p]:
                errors[p].append(e)
        new = (bad & candidates) - out
        if not new:
            # kotlinc can stop on a Java class whose own source does not compile, naming no file:
            # check the candidate Java files with javac alone and put back those that fail
            kts = [info[p] for p in candidates - out if p.endswith(".kt")]
            new = javac_failures(sorted(p for p in candidates - out if p.endswith(".java")),
                                 {n for _, names, _ in kts for n in names}, {pkg for pkg, _, _ in kts})
            for p in new:
                errors[p].append("javac: does not compile (see javac's check)")
        if not new:
            write_list(excluded)
            sys.stderr.write(log[-6000:])
            sys.exit("the build fails outside the candidates; build-excluded.txt is as it was")
        out |= new
        out |= users(new, candidates - out, info)
        print(f"round {round_no}: {len(new)} failing, {len(candidates - out)} of {len(candidates)} candidates still in", flush=True)
    came_in = candidates - out
    print(f"\nbrought in {len(came_in)} of {len(candidates)} candidates; {len(read_list())} files stay in build-excluded.txt")
    unresolved = collections.Counter()
    for p in sorted(out):
        for e in errors.get(p, []):
            m = re.search(r"Unresolved reference:? '?([\w.]+)'?|cannot find symbol", e)
            if m and m.group(1):
                unresolved[m.group(1)] += 1
    if unresolved:
        print("\nmost unresolved names in what stays out:")
        for name, n in unresolved.most_common(40):
            print(f"  {n:5d} {name}")
    report = os.path.join(ROOT, "target", "try-include-errors.txt")
    with open(report, "w", encoding="utf-8") as f:
        for p in sorted(out):
            f.write(p + "\n" + "".join(f"    {e}\n" for e in errors.get(p, ["(uses a file that fails)"])[:30]))
    print(f"errors of each file left out: {report}")


if __name__ == "__main__":
    main(sys.argv[1:])
