/*
 * Plain holder for one named group of image items, with a count starting at zero.
 */
package com.example.cloudcat.cloudcat.utils;

import com.example.cloudcat.cloudcat.Beans.Photo_ImageItem_Beans;

import java.util.List;

 public class Photo_ImageBucket {
        public int count = 0;
        public String bucketName;
        public List<Photo_ImageItem_Beans> imageList;
    }
