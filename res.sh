# R, res.apk and the AAR classes for mvn test
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar
cd target
mkdir -p aar gen
for a in dependency/*.aar; do unzip -qo $a -d aar/${a#*/}; done
for j in $(find aar -name '*.jar'); do unzip -qo $j -d classes; done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat -J gen -F res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res -S aar/appcompat*/res \
  -I /usr/share/android-framework-res/framework-res.apk
javac -d classes $(find gen -name '*.java')
