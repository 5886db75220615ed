#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): links src/main/res with the AARs' resources
# through Debian's aapt into one table, puts the AARs' classes on the class paths, writes each
# library's R class with the table's final ids, checks the app's ids against the checked-in R.java,
# and points Robolectric at the manifest and the linked resources.
set -euo pipefail
t=target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/libs" "$t/aapt"

res=()
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
    d="$t/libs/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    case "$aar" in
        "$t"/test-aar/*) unzip -qo "$d/classes.jar" -d "$t/test-classes" ;;
        *) unzip -qo "$d/classes.jar" -d "$t/classes" ;;
    esac
    [ -d "$d/res" ] && res+=(-S "$d/res")
done

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J "$t/aapt" --output-text-symbols "$t"

# Every resource that R.java names and the table holds must have R.java's id.
awk 'NR == FNR { id[$2 " " $3] = $4; next }
     /static final class/ { type = $5 }
     /public static int/ { name = $4; v = sprintf("0x%08x", $6 + 0)
         if ((type " " name) in id && id[type " " name] != v) { print "R.java gives " type "/" name " " v ", aapt " id[type " " name]; bad = 1 } }
     END { exit bad }' "$t/R.txt" src/main/java/com/tordelin/civikids/R.java

# Library R classes: the names of each AAR's R.txt, with the values of the final table.
for d in "$t"/libs/*/; do
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    mkdir -p "$t/generated-sources/r/${pkg//.//}"
    awk -v pkg="$pkg" 'NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
        ($2 " " $3) in val { body[$2] = body[$2] "        public static " $1 " " $3 " = " ($1 == "int[]" ? "new int[] " : "") val[$2 " " $3] ";\n" }
        END { print "package " pkg ";\n\npublic final class R {"
              for (type in body) print "    public static final class " type " {\n" body[type] "    }"
              print "}" }' "$t/R.txt" "$d/R.txt" > "$t/generated-sources/r/${pkg//.//}/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tordelin.civikids
EOF
