package com.ralsavia.reader.activity.folioreader.adapter;

// Empty marker class
class SectionMarker {}
