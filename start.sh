#!/bin/bash
# Starts the stand-in server with its data (default: stubs/server/data; or the files/folders given),
# then runs the app's launcher under Robolectric against it (src/test/java/com/alvatia/vrnew/AppRun.java):
# it prints what each screen shows and saves screenshots in target/.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8090}
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" standin.StandInServer "$port" "${@:-stubs/server/data}" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
mvn -B -q surefire:test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dvrnew.server="http://127.0.0.1:$port/"
