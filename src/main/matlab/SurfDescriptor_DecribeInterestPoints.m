function ipts = SurfDescriptor_DecribeInterestPoints(img, ipts, octaves, intervals, upright)
% SurfDescriptor_DecribeInterestPoints  Orientation and descriptor of every interest point.
%   ipts = SurfDescriptor_DecribeInterestPoints(img, ipts, octaves, intervals, upright) gives
%   each point of ipts, found in the integral image img, its orientation (0 when upright is
%   true) and its descriptor. octaves and intervals, the detector's settings, are taken as
%   documented.

for k = 1:numel(ipts)
    ipts(k).orientation = SurfDescriptor_GetOrientation(ipts(k), img, upright);
    ipts(k).descriptor = SurfDescriptor_GetDescriptor(ipts(k).x, ipts(k).y, ipts(k).scale, ...
                                                      ipts(k).orientation, img);
end
end
