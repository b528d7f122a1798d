#!/bin/bash
# Fetches the AARs the app uses (maven-dependency-plugin, in the initialize phase) and unpacks each into
# target/aar/<name>/, so that its classes.jar is on the class path and its res/ is linked by aapt.sh.
set -e
cd "$(dirname "$0")"
mvn -q initialize
for f in target/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] || python3 -m zipfile -e "$f" "$d"
done
