#!/bin/bash
# Run by Maven (generate-sources) after dependency:build-classpath listed the AARs in target/aars-*.txt.
# Unpacks each AAR (classes into target/classes, test-only ones into target/test-aar-classes), compiles
# src/main/res with every AAR's res using Debian's aapt, writes the R classes, target/resources.ap_
# and the test_config.properties by which Robolectric finds them.
set -euo pipefail
T=$PWD/target R=$PWD/target/generated-sources/r
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/assets" "$T/test-config/com/android/tools" "$R"
S=() PKGS=()
for f in $(tr ':' ' ' < "$T/aars-test.txt"); do
    d=$T/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        if [ -d "$d/res" ]; then   # aapt2-only syntax that aapt(1) can't read
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
            find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    out=$T/test-aar-classes
    if grep -qF "$f" "$T/aars-main.txt"; then
        out=$T/classes
        [ -d "$d/res" ] && S+=(-S "$d/res")
        [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1):$d/R.txt")
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qn "$j" -d "$out"; done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$R" --output-text-symbols "$T" -0 ttf -F "$T/resources.ap_"
# each library reads its own R: its symbols from its R.txt, with the values the app got (target/R.txt)
for p in "${PKGS[@]}"; do
    pkg=${p%%:*}; dir=$R/${pkg//.//}; mkdir -p "$dir"
    sort -s -k2,2 "${p#*:}" | awk -v pkg="$pkg" 'NR == FNR { v[$2 " " $3] = $0; next }
        FNR == 1 { print "package " pkg ";\npublic final class R {" }
        ($2 " " $3) in v { if ($2 != t) { if (t) print "}"; t = $2; print "public static final class " t " {" }
            l = v[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", l); print "public static " $1 " " $3 " = " l ";" }
        END { if (t) print "}"; print "}" }' "$T/R.txt" - > "$dir/R.java"
done
cat > "$T/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanvirel
P
