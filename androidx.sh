#!/bin/bash
# Packs the classes of androidx.txt's libraries, and R classes from their R.txt, into lib/androidx.jar.
set -e
[ -f lib/androidx.jar ] && exit 0
rm -rf lib && mkdir -p lib/c lib/r && cd lib
while read a; do mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=.; done < ../androidx.txt
for f in *.aar; do
	p=$(unzip -p $f AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)
	unzip -p $f classes.jar > ${f%.aar}.jar
	unzip -p $f R.txt > r/$p.txt || true
	mkdir -p r/$p
done
for f in *.jar; do unzip -qo $f -d c; done
awk 'FNR==1{if(o){print "}}">o;close(o)}p=FILENAME;sub(/.*\//,"",p);sub(/\.txt$/,"",p);o="r/"p"/R.java";print "package "p";public final class R{">o;t=""}
$2!=t{if(t)print "}">o;t=$2;print "public static final class "t"{">o}
{v=$4;if($1=="int[]"){v=$0;sub(/[^{]*/,"",v)}else if(v=="0x0")v=2130706432+(k[$2$3]?k[$2$3]:k[$2$3]=++n);print "public static "$1" "$3"="v";">o}
END{print "}}">o}' r/*.txt
javac -d c r/*/R.java
jar cf androidx.jar -C c .
