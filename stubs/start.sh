#!/usr/bin/env bash
# The start command: builds the app, starts the stand-in backend (stubs/server) on 127.0.0.1, then
# runs the app under Robolectric from its launcher (the manifest's Application and MAIN activity) and
# follows a step file. After each step it prints the foreground activity and the texts on screen and
# saves a PNG under target/start/.   Usage: bash stubs/start.sh [STEP_FILE]
set -euo pipefail
cd "$(dirname "$0")/.."
steps=${1:-stubs/start/example.steps}
mvn -B -q -DskipTests test-compile
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test.classpath
# JDK 17 opens java.io to Robolectric's FileDescriptor access, which BitmapFactory.decodeFile needs
java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Xmx3g -Dshots=target/start \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" standin.host.StartApp "$steps"
