#!/usr/bin/env bash
# javac run over the screens unit: the first-commit files still on pom.xml's exclude list that
# belong to it (com.belletia screens, adapters, complaint, crash, PushNotification,
# OSerDynamicDetail ...) and the unit's new files listed there too, compiled against the build's
# class path (target/classes after `mvn compile`, with the AAR classes and R) into a temporary
# directory. Prints javac's output, then the error count of each file.
# Usage: build/unit-javac.sh [grep pattern for the files to count, e.g. adapter/]
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -B -q compile >/dev/null || { echo "mvn compile failed" >&2; exit 1; }
cp=$(mktemp); out=$(mktemp -d); log=target/unit-javac.log
mvn -B -q dependency:build-classpath -Dmdep.outputFile="$cp" >/dev/null
files=$(sed -n 's#.*<exclude>\(.*\.java\)</exclude>.*#src/main/java/\1#p' pom.xml |
  grep -Ev '/(org/briradex|com/solritra|converter|app/resources)/|/com/norvalia/(BasePage|MrRequestBuilder|ResourceIds|HelperLib/)')
javac -d "$out" -cp "target/classes:$(cat "$cp")" -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 \
  $files >"$log" 2>&1
cat "$log"
echo "---- errors per file"
grep -E '^src/.*\.java:[0-9]+: error' "$log" | cut -d: -f1 | sort | uniq -c | sort -rn | grep -E "${1:-.}"
echo "---- total: $(grep -cE '^src/.*\.java:[0-9]+: error' "$log")"
rm -rf "$cp" "$out"
