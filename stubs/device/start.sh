#!/usr/bin/env bash
# Device stand-in (not a phone): builds the app, then runs it under Robolectric against the server
# replacement; commands come from standard input (see DeviceSession).
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
app=$root/app/target
mvn -B -ntp -q -f "$root/pom.xml" -DskipTests test-compile dependency:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$HOME/.m2/repository" \
    -Drobolectric.graphicsMode=NATIVE -cp "$app/test-classes:$app/classes:$(cat "$app/classpath.txt")" \
    com.valvitor.mmbs.stubs.device.DeviceMain
