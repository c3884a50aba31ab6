#!/usr/bin/env bash
# Stand-in for the device: the start command. Builds the app and its test class path, then runs the device
# console (devconsole.Device) with standard input attached: the replacement server in-process, the app in
# Robolectric. Usage: bash stubs/device/start.sh [ActivityClass|.ShortName] [key=value ...]
set -euo pipefail
cd "$(dirname "$0")/../.."   # the project root: test_config.properties' paths are relative to it
cp=target/device.classpath
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile="$cp" -Dmdep.includeScope=test \
  -Dmdep.excludeTypes=aar </dev/null >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealSpinnerSelection=true -cp "target/test-classes:target/classes:$(cat "$cp")" \
  devconsole.Device "$@"
