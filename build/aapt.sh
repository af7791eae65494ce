# Unpacks the AARs, puts their classes on the class path and links the app's and the AARs'
# resources with Debian's aapt2 against the API 29 framework. Arguments: project dir, target dir.
set -eu
BASE=$1; T=$2; X=$T/aar/exploded; F=$T/aar/flat
rm -rf "$X" "$F" "$T/aar/test-classes"; mkdir -p "$X" "$F" "$T/generated-sources/aapt" "$T/classes" "$T/aar/test-classes"
unpack() { # $1 = aar, $2 = where its classes go; prints the exploded dir
  d=$X/$(basename "$1" .aar); mkdir -p "$d" && (cd "$d" && jar xf "$1")
  if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar"); fi
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -rf "$2/META-INF"; echo "$d"; }
L=""; P=""
for a in "$T"/aar/main/*.aar; do
  [ -e "$a" ] || continue
  d=$(unpack "$(realpath "$a")" "$T/classes")
  if [ -d "$d/res" ]; then   # android:lStar (API 31) is not in the API 29 framework
    find "$d/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' -e 's/android:lStar=/app:lStar=/g' {} +
    aapt2 compile --dir "$d/res" -o "$F/$(basename "$d").zip"; L="$L -R $F/$(basename "$d").zip"
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case ":$P:" in *":$p:"*) ;; *) P="$P${P:+:}$p";; esac
done
for a in "$T"/aar/test/*.aar; do [ -e "$a" ] && unpack "$(realpath "$a")" "$T/aar/test-classes" >/dev/null; done
# stand-ins in stubs/ may bring resources, and name the packages whose R they read
if [ -d "$BASE/stubs/res" ]; then aapt2 compile --dir "$BASE/stubs/res" -o "$F/stubs.zip"; L="$L -R $F/stubs.zip"; fi
[ -f "$BASE/stubs/R-packages.txt" ] && for p in $(cat "$BASE/stubs/R-packages.txt"); do P="$P:$p"; done
aapt2 compile --dir "$BASE/src/main/res" -o "$F/app.zip"
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$BASE/src/main/AndroidManifest.xml" --java "$T/generated-sources/aapt" --auto-add-overlay \
  $L -R "$F/app.zip" --extra-packages "$P"
# aapt2 stores asset names without zip's UTF-8 flag, so the asset manager misses the non-ASCII ones: jar adds them with it
jar -u -0 -M -f "$T/resources.ap_" -C "$BASE/src/main" assets
# androidx.core reads the index of android:lStar: give it lStar's.
for r in $(grep -rl 'ColorStateListItem_lStar' "$T/generated-sources/aapt"); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's/^\( *public static\( final\)\? int ColorStateListItem_lStar\)=\([0-9]*\);/&\n    public static int ColorStateListItem_android_lStar=\3;/' "$r"
done
