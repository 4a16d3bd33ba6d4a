#!/usr/bin/env bash
# ARouter route tables for the Maven build (called by exec-maven-plugin in process-classes).
#   ARouter's own annotation processor (com.alibaba:arouter-compiler, RouteProcessor) runs over the compiled
#   @Route classes, Java and Kotlin alike (javac processes classes named on its command line), and writes
#   ARouter$$Root/Group/Providers$$app; they are compiled into target/classes, where ARouter finds them.
#   The checked-in *$$ARouter$$Autowired classes stay: only the route processor runs.
# usage: arouter-tables.sh BUILD_DIR PROCESSOR_DIR CLASSPATH_FILE
set -euo pipefail
build=$1 procdir=$2 cpfile=$3
gen=$build/generated-sources/arouter
rm -rf "$gen" && mkdir -p "$gen"
# the built sources that carry @Route: package + file name give the class
mapfile -t classes < <(grep -rlE '^\s*@Route\(' "$build/build-src" stubs 2>/dev/null | while read -r f; do
  pkg=$(sed -n -E 's/^package[[:space:]]+([A-Za-z0-9_.]+).*/\1/p' "$f" | head -n1)
  n=$(basename "$f"); echo "$pkg.${n%.*}"; done | sort -u)
[ ${#classes[@]} -eq 0 ] && { echo "arouter: no @Route classes built"; exit 0; }
cp="$build/classes:$(cat "$cpfile")"
pp=$(ls "$procdir"/*.jar | tr '\n' ':')
javac -proc:only -processorpath "$pp" \
  -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
  -AAROUTER_MODULE_NAME=app -s "$gen" -cp "$cp" -nowarn -Xlint:none "${classes[@]}"
find "$gen" -name '*.java' > "$gen/sources.txt"
javac -nowarn -d "$build/classes" -cp "$cp" @"$gen/sources.txt"
echo "arouter: route tables for ${#classes[@]} classes"
