#!/usr/bin/env bash
# arouter-compiler 1.5.2 looks up android.support.v4.app.Fragment to tell fragment routes apart and fails
# when it is absent (an AndroidX build). As Jetifier does for annotation processors, its class is
# unpacked into $1/processor with that one type name rewritten to androidx.fragment.app.Fragment.
set -euo pipefail
dir=$1
rm -rf "$dir/processor"; mkdir -p "$dir/processor"
unzip -q -o "$dir/arouter-compiler-1.5.2.jar" -d "$dir/processor"
perl -0777 -pi -e 's/\x01\x00\x1fandroid\.support\.v4\.app\.Fragment/\x01\x00\x1eandroidx.fragment.app.Fragment/g' \
  "$dir/processor/com/alibaba/android/arouter/compiler/processor/RouteProcessor.class"
grep -q "androidx.fragment.app.Fragment" "$dir/processor/com/alibaba/android/arouter/compiler/processor/RouteProcessor.class"
