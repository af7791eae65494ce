# Unpacks the AARs, puts their classes on the class path and runs Debian's aapt over the app's and
# the AARs' resources. Arguments: project dir, target dir.
set -eu
BASE=$1; T=$2; X=$T/aar/exploded
rm -rf "$X" "$T/aar/test-classes"; mkdir -p "$X" "$T/generated-sources/aapt" "$T/classes" "$T/aar/test-classes"
unpack() { # $1 = aar, $2 = where its classes go; prints the exploded dir
  d=$X/$(basename "$1" .aar); mkdir -p "$d" && (cd "$d" && jar xf "$1")
  if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar"); fi
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -rf "$2/META-INF"; echo "$d"; }
S=""; P=""
for a in "$T"/aar/main/*.aar; do
  [ -e "$a" ] || continue
  d=$(unpack "$(realpath "$a")" "$T/classes")
  if [ -d "$d/res" ]; then   # rewrite what newer AARs write and aapt v1 (framework API 29) refuses
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's#</id>#</item>#g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' -e 's/android:lStar=/app:lStar=/g' {} +
    S="$S -S $d/res"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case ":$P:" in *":$p:"*) ;; *) P="$P${P:+:}$p";; esac
done
for a in "$T"/aar/test/*.aar; do [ -e "$a" ] && unpack "$(realpath "$a")" "$T/aar/test-classes" >/dev/null; done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" $S \
  -A "$BASE/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_" ${P:+--extra-packages "$P"}
# android:lStar (API 31) is not in the API 29 framework: androidx.core reads its index, give it lStar's.
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/aapt"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's/^\( *public static\( final\)\? int ColorStateListItem_lStar\)=\([0-9]*\);/&\n    public static int ColorStateListItem_android_lStar=\3;/' "$r"
done
