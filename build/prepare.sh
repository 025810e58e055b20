#!/usr/bin/env bash
# Android part of the Maven build (phase generate-sources), run from the project root:
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path (target/classes), builds PullToRefresh from its apklib, and compiles the app's
# resources with every library's in one aapt call, which writes R for each package and the
# resource package that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-sources/pulltorefresh

res=() packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
        touch "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# PullToRefresh 2.1.1 is served as an apklib of sources and res; its two WebView classes need the
# FloatMath class that Android removed, so they stay out.
ptr=$T/aar/pulltorefresh
if [ ! -d $ptr ]; then
    mkdir -p $ptr && unzip -qo $T/aars/com.github.chrisbanes.pulltorefresh.library.apklib -d $ptr
    cp -r $ptr/src/. $T/generated-sources/pulltorefresh/
    rm -f $T/generated-sources/pulltorefresh/com/handmark/pulltorefresh/library/PullToRefreshWebView.java \
          $T/generated-sources/pulltorefresh/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
fi
res+=(-S $ptr/res)
packages+=(com.handmark.pulltorefresh.library)

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
